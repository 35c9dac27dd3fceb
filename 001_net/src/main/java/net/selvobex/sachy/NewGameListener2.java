package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewGameListener2 implements ActionListener
{
	private UpgradeDialog dialog;
	
	NewGameListener2(UpgradeDialog dialog)
	{
		this.dialog=dialog;
	}

	public final void actionPerformed(ActionEvent arg0)
	{
		dialog.game.startGame(dialog.game.getSettings().copy(),null);
		DialogManager.showWindow(dialog,null);
	}
}
