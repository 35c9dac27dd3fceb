package net.selvobex.sachy;

final class SubmitSerialTask implements Runnable
{
	private ConfirmSerialListener listener;
	
	SubmitSerialTask(ConfirmSerialListener listener)
	{
		this.listener=listener;
	}

	public final void run()
	{
		// Reads the field when the task runs, not when the button is clicked, and passes the text
		// untrimmed.
		listener.dialog.game.activateSerial(listener.dialog.serialField.getText(),true);
	}
}
