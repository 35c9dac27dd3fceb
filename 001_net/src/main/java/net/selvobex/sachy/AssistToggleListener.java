package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AssistToggleListener implements ActionListener {

	private MainWindowBuilder frame;

	AssistToggleListener(final MainWindowBuilder reference) {
		this.frame = reference;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		frame.game.setShowTaken(frame.showTakenItem.getState());
	}
}
