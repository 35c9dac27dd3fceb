package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GoToPreviousMoveListener implements ActionListener
{
	private MainWindowBuilder navigator;
	
	GoToPreviousMoveListener(MainWindowBuilder navigator)
	{
		this.navigator=navigator;
	}

	public final void actionPerformed(ActionEvent arg0)
	{
		// Navigates to one below the state's undo() value, which passes -1 when that value is 0.
		navigator.game.navigateTo(navigator.game.getState().undo()-1);
	}
}
