package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RedoListener implements ActionListener {
	private MainWindow controller;
	
	RedoListener(MainWindow b) {
		controller=b;
	}
	
	/**
	 * Delegates to redoMove on the controller held by the window.
	 */
	public final void actionPerformed(final ActionEvent tu) {
		controller.controller.redoMove();
	}
}
