package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmActionListener implements ActionListener {
	private UpgradeDialog dialog;
	
	ConfirmActionListener(UpgradeDialog v) {
		dialog=v;
	}
	
	/**
	 * The game starts from the base setup first; only then is the dialog replaced.
	 */
	public final void actionPerformed(final ActionEvent readers) {
		dialog.controller.startGame(dialog.controller.getSettings().getBaseGameSetup(),null);
		DialogObserver.replaceWindow(dialog,null);
	}
}
