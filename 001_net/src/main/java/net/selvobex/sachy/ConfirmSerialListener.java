package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmSerialListener implements ActionListener
{
	final SerialKeyDialog dialog;
	
	ConfirmSerialListener(SerialKeyDialog dialog)
	{
		this.dialog=dialog;
	}

	/**
	 * The serial is submitted by a task that DialogManager receives together with the dialog.
	 */
	public final void actionPerformed(ActionEvent arg0)
	{
		DialogManager.showWindow(dialog,new SubmitSerialTask(this));
	}
}
