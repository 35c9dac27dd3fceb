package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResignActionListener implements ActionListener {
	private MainWindow controller;
	
	ResignActionListener(MainWindow b){
		controller=b;
	}
	
	/**
	 * Calls showNewGame on the controller; the listener itself changes no state.
	 */
	public final void actionPerformed(final ActionEvent tu) {
		controller.controller.showNewGame();
	}
}
