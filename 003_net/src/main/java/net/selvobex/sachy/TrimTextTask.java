package net.selvobex.sachy;

final class TrimTextTask implements Runnable {
	private InputValidationListener listener;
	private String text;
	
	TrimTextTask(InputValidationListener p,String s) {
		listener=p;
		text=s;
	}
	
	/**
	 * Runs later on the event thread, after the document notification has finished.
	 */
	public final void run() {
		listener.field.setText(text.trim());
	}
}
