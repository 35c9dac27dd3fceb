package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UndoAllListener implements ActionListener {
	private MainWindow controller;
	
	UndoAllListener(MainWindow b) {
		controller=b;
	}
	
	/**
	 * Always selects index 0, whatever the current selection.
	 */
	public final void actionPerformed(final ActionEvent tu) {
		controller.controller.selectIndex(0);
	}
}
