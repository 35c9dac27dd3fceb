package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RematchListener implements ActionListener
{
	private UpgradeDialog dialog;
	
	RematchListener(UpgradeDialog dialog)
	{
		this.dialog=dialog;
	}

	public final void actionPerformed(ActionEvent arg0)
	{
		dialog.game.rematch();
		DialogManager.showWindow(dialog,null);
	}
}
