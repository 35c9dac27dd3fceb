package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SavePlayActionListener implements ActionListener {
	private MainWindow controller;
	
	SavePlayActionListener(MainWindow b) {
		controller=b;
	}
	
	/**
	 * Only opens the settings view through showSettings; nothing is saved here.
	 */
	public final void actionPerformed(final ActionEvent e) {
		controller.controller.showSettings();
	}
}
