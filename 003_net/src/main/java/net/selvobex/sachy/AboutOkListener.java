package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the about dialog to DialogObserver.replaceWindow with no follow-up task.
 */
final class AboutOkListener implements ActionListener
{
	private AboutPanel panel;

	AboutOkListener(AboutPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		DialogObserver.replaceWindow(panel, null);
	}
}
