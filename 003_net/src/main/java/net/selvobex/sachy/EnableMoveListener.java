package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EnableMoveListener implements ActionListener {
	private MainWindow controller;
	
	EnableMoveListener(MainWindow b) {
		controller=b;
	}
	
	/**
	 * Delegates to loadPosition(true) on the controller held by the window.
	 */
	public final void actionPerformed(final ActionEvent tu) {
		controller.controller.loadPosition(true);
	}
}
