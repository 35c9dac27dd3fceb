package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NavigateFirstListener implements ActionListener
{
	private MainWindowBuilder navigator;
	
	NavigateFirstListener(MainWindowBuilder navigator)
	{
		this.navigator=navigator;
	}

	public final void actionPerformed(ActionEvent arg0)
	{
		navigator.game.trimHistory();
	}
}
