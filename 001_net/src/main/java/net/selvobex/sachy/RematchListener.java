package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RematchListener implements ActionListener
{
	private UpgradeDialog dialog;
	private MainWindowBuilder owner;
	
	RematchListener(MainWindowBuilder owner)
	{
		this.owner=owner;
	}
	
	RematchListener(UpgradeDialog dialog)
	{
		this.dialog=dialog;
	}

	public final void actionPerformed(ActionEvent arg0)
	{
		// Built with an owner, it only starts the rematch. Built with a dialog, it also hands that
		// dialog to DialogManager.
		if(owner!=null)
		{
			owner.game.rematch();
			return;
		}
		dialog.owner.rematch();
		DialogManager.showWindow(dialog,null);
	}
}
