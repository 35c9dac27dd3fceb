package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmActionListener implements ActionListener {
	private ConfirmDialog2 dialog;
	
	ConfirmActionListener(ConfirmDialog2 v) {
		dialog=v;
	}
	
	public final void actionPerformed(final ActionEvent readers) {
		dialog.controller.makeMove(dialog.controller.getSettings().getBaseGameSetup(),null);
		DialogObserver.replaceWindow(dialog,null);
	}
}
