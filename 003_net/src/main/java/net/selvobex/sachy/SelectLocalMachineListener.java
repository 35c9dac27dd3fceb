package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectLocalMachineListener implements ActionListener {
	private MainWindow controller;
	
	SelectLocalMachineListener(MainWindow b) {
		controller=b;
	}
	
	/**
	 * Builds a fresh setup from startNewGame with LocalMachine as local player, then applies it.
	 */
	public final void actionPerformed(final ActionEvent tu) {
		controller.controller.applyMove(controller.controller.getGame().startNewGame().withLocalPlayer(LocalPlayerType.LocalMachine));
	}
}
