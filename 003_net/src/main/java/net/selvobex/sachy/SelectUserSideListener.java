package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectUserSideListener implements ActionListener {
	private MainWindow controller;
	
	SelectUserSideListener(MainWindow b) {
		controller=b;
	}
	
	/**
	 * Side-type counterpart of SelectMachineSideListener, using LocalUser instead of LocalMachine.
	 */
	public final void actionPerformed(final ActionEvent tu) {
		controller.controller.applyMove(controller.controller.getGame().startNewGame().withSideType(LocalPlayerType.LocalUser));
	}
}
