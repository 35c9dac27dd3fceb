package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GoToPreviousMoveListener implements ActionListener
{
	private MainWindow2 navigator;
	
	GoToPreviousMoveListener(MainWindow2 navigator)
	{
		this.navigator=navigator;
	}

	public final void actionPerformed(ActionEvent arg0)
	{
		navigator.game.navigateTo(navigator.game.getState().undo()-1);
	}
}
