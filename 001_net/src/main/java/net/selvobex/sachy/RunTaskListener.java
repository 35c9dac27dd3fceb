package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RunTaskListener implements ActionListener {

	private ModalDialog dialog;
	private Runnable task;

	RunTaskListener(final ModalDialog reference, final Runnable an_action) {
		this.dialog = reference;
		this.task = an_action;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		DialogManager.showWindow(dialog, task);
	}

}
