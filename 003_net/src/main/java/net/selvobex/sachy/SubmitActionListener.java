package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SubmitActionListener implements ActionListener {
	final TextInputDialog dialog;
	
	SubmitActionListener(TextInputDialog j) {
		dialog=j;
	}
	
	/**
	 * The text is read later by SubmitTextTask, not at click time.
	 */
	public final void actionPerformed(final ActionEvent tu) {
		DialogObserver.replaceWindow(dialog,new SubmitTextTask(this));
	}
}
