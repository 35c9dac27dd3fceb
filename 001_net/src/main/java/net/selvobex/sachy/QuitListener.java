package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class QuitListener implements ActionListener {

	private MainWindowBuilder frame;

	QuitListener(final MainWindowBuilder reference) {
		this.frame = reference;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		// Ends the process with status 0 at once; nothing is saved here.
		System.exit(0);
	}
}
