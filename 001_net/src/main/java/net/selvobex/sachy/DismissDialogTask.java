package net.selvobex.sachy;

final class DismissDialogTask implements Runnable
{
	private SerialKeyDialog dialog;
	
	DismissDialogTask(SerialKeyDialog dialog)
	{
		this.dialog=dialog;
	}

	/**
	 * Serves as the serial dialog's cancel action and calls dismiss on its game.
	 */
	public final void run()
	{
		dialog.game.dismiss();
	}
}
