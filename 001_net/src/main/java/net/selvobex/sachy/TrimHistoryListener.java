package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the game's trimHistory and holds only the window reference.
 */
final class TrimHistoryListener implements ActionListener
{
	private MainWindowBuilder navigator;
	
	TrimHistoryListener(MainWindowBuilder navigator)
	{
		this.navigator=navigator;
	}

	public final void actionPerformed(ActionEvent arg0)
	{
		navigator.game.trimHistory();
	}
}
