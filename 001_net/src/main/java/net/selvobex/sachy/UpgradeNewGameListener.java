package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UpgradeNewGameListener implements ActionListener
{
	private UpgradeDialog dialog;
	
	UpgradeNewGameListener(UpgradeDialog dialog)
	{
		this.dialog=dialog;
	}

	public final void actionPerformed(ActionEvent arg0)
	{
		// Starts the saved game settings, whereas the welcome screen loads the default game.
		dialog.owner.startGame(dialog.owner.getSettings().getSavedGame(),null);
		DialogManager.showWindow(dialog,null);
	}
}
