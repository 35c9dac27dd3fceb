package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartActionListener implements ActionListener {
	private UpgradeDialog dialog;
	
	StartActionListener(UpgradeDialog v) {
		dialog=v;
	}
	
	/**
	 * Undoes a move first, then replaces the dialog without a follow-up task.
	 */
	public final void actionPerformed(final ActionEvent readers) {
		dialog.controller.undoMove();
		DialogObserver.replaceWindow(dialog,null);
	}
}
