package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StopListener implements ActionListener
{
	private Game game;
	private StopButton button;
	
	
	StopListener(StopButton button,Game game)
	{
		this.button=button;
		this.game=game;
	}

	public final void actionPerformed(ActionEvent arg0)
	{
		// The button goes off first; update turns it on again only when the source becomes true.
		button.setEnabled(false);
		game.stopComputer();
	}
}
