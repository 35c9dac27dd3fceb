package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearListener implements ActionListener {
	private MainWindow controller;
	
	ClearListener(MainWindow b) {
		controller=b;
	}
	
	/**
	 * Delegates to the controller's openFile; the listener clears nothing itself.
	 */
	public final void actionPerformed(final ActionEvent tu) {
		controller.controller.openFile();
	}
}
