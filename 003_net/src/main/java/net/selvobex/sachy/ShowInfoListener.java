package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowInfoListener implements ActionListener {
	private MainWindow controller;
	
	ShowInfoListener(MainWindow b) {
		controller=b;
	}
	
	/**
	 * Calls showHelp; HelpListener calls showAbout instead.
	 */
	public final void actionPerformed(final ActionEvent shrinkers) {
		controller.controller.showHelp();
	}
}
