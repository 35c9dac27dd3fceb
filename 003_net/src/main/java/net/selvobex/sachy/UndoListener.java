package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UndoListener implements ActionListener {
	private MainWindow controller;
	
	UndoListener(MainWindow b) {
		controller=b;
	}
	
	/**
	 * Selects getPieces()-1; when getPieces() is zero this passes -1.
	 */
	public final void actionPerformed(final ActionEvent tu) {
		controller.controller.selectIndex(controller.controller.getGame().getPieces()-1);
	}
}
