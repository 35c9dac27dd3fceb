package net.selvobex.sachy;

final class SerialTrimTask implements Runnable
{
	private String text;
	private SerialDocumentListener listener;
	
	SerialTrimTask(SerialDocumentListener listener,String text)
	{
		this.listener=listener;
		this.text=text;
	}

	/**
	 * Runs later on the event thread and trims the text captured when the task was scheduled, not
	 * the current field text.
	 */
	public final void run()
	{
		listener.serialField.setText(text.trim());
	}
}
