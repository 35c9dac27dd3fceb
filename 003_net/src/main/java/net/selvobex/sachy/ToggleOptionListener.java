package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToggleOptionListener implements ActionListener {
	private Colour piece;
	private int index;
	private MainWindow controller;
	
	ToggleOptionListener(MainWindow b,Colour z,int i) {
		controller=b;
		piece=z;
		index=i;
	}
	
	/**
	 * Reads sideCheckItems[index] at click time, so index must stay within that array.
	 */
	public final void actionPerformed(final ActionEvent e) {
		controller.controller.setFlagForSide(piece,controller.sideCheckItems[index].getState());
	}
}
