package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HelpListener implements ActionListener {
	private MainWindow controller;
	
	HelpListener(MainWindow b) {
		controller=b;
	}
	
	/**
	 * Calls showAbout; ShowInfoListener is the one that calls showHelp.
	 */
	public final void actionPerformed(final ActionEvent shrinkers) {
		controller.controller.showAbout();
	}
}
