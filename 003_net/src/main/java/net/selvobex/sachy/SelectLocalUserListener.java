package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectLocalUserListener implements ActionListener {
	private MainWindow controller;
	
	SelectLocalUserListener(MainWindow b) {
		controller=b;
	}
	
	/**
	 * Same as the LocalMachine variant but with LocalUser as local player.
	 */
	public final void actionPerformed(final ActionEvent tu) {
		controller.controller.applyMove(controller.controller.getGame().startNewGame().withLocalPlayer(LocalPlayerType.LocalUser));
	}
}
