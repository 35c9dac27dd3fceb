package net.selvobex.sachy;

final class SubmitTextTask implements Runnable {
	private SubmitActionListener listener;
	
	SubmitTextTask(SubmitActionListener l) {
		listener=l;
	}
	
	/**
	 * Reads inputField only when run, so it sees the text present then.
	 */
	public final void run() {
		listener.dialog.controller.showDialog(listener.dialog.inputField.getText(),true);
	}
}
