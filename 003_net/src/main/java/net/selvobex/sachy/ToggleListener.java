package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToggleListener implements ActionListener {
	private MainWindow controller;
	
	ToggleListener(MainWindow b) {
		controller=b;
	}
	
	/**
	 * Passes showMovesItem's selected state to setAnimate on each click.
	 */
	public final void actionPerformed(final ActionEvent tu) {
		controller.controller.setAnimate(controller.showMovesItem.isSelected());
	}
}
