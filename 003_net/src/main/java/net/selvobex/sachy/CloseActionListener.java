package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseActionListener implements ActionListener {
	private UpgradeDialog dialog;
	
	CloseActionListener(UpgradeDialog v) {
		dialog=v;
	}
	
	/**
	 * Null second argument means no follow-up task, unlike SubmitActionListener's SubmitTextTask.
	 */
	public final void actionPerformed(final ActionEvent readers) {
		DialogObserver.replaceWindow(dialog,null);
	}
}
