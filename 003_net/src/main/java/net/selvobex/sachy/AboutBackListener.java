package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Button handler on the about dialog that switches the app to the readme view.
 */
final class AboutBackListener implements ActionListener
{
	private AboutPanel panel;

	AboutBackListener(AboutPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		panel.game.showReadme();
	}
}
