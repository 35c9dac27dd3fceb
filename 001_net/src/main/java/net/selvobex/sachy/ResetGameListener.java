package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetGameListener implements ActionListener {

	private MainWindowBuilder frame;

	ResetGameListener(final MainWindowBuilder reference) {
		this.frame = reference;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		frame.game.reset();
	}
}
