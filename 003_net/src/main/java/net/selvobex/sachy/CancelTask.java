package net.selvobex.sachy;

final class CancelTask implements Runnable {
	private TextInputDialog dialog;
	
	CancelTask(TextInputDialog j) {
		dialog=j;
	}
	
	/**
	 * Close-button callback: hands control back through showLastDialog on the controller.
	 */
	public final void run() {
		dialog.controller.showLastDialog();
	}
}
