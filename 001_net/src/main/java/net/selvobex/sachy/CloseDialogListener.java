package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseDialogListener implements ActionListener
{
	private UpgradeDialog dialog;
	
	CloseDialogListener(UpgradeDialog dialog)
	{
		this.dialog=dialog;
	}

	/**
	 * Hands the dialog to DialogManager with no follow-up task.
	 */
	public final void actionPerformed(ActionEvent arg0)
	{
		DialogManager.showWindow(dialog,null);
	}
}
