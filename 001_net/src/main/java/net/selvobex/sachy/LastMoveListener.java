package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LastMoveListener implements ActionListener
{
	private MainWindowBuilder navigator;
	
	LastMoveListener(MainWindowBuilder navigator)
	{
		this.navigator=navigator;
	}

	public final void actionPerformed(ActionEvent arg0)
	{
		// Runs for the last-move menu item and for its Ctrl+L accelerator.
		navigator.game.navigateLast();
	}
}
