package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartActionListener implements ActionListener {
	private ConfirmDialog2 dialog;
	
	StartActionListener(ConfirmDialog2 v) {
		dialog=v;
	}
	
	public final void actionPerformed(final ActionEvent readers) {
		dialog.controller.undoMove();
		DialogObserver.replaceWindow(dialog,null);
	}
}
