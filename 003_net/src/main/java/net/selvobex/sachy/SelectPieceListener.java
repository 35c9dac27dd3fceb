package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectPieceListener implements ActionListener {
	private int index;
	private Colour piece;
	private MainWindow controller;
	
	SelectPieceListener(MainWindow b,int i,Colour z) {
		controller=b;
		index=i;
		piece=z;
	}
	
	/**
	 * index and piece are fixed when built; each click reapplies that pair.
	 */
	public final void actionPerformed(final ActionEvent e) {
		controller.controller.setLevelForSide(index,piece);
	}
}
