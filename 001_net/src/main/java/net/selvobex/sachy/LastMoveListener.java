package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LastMoveListener implements ActionListener
{
	private MainWindow2 navigator;
	
	LastMoveListener(MainWindow2 navigator)
	{
		this.navigator=navigator;
	}

	public final void actionPerformed(ActionEvent arg0)
	{
		navigator.game.navigateLast();
	}
}
