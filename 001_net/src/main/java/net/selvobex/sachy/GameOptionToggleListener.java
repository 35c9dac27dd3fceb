package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GameOptionToggleListener implements ActionListener {

	private MainWindowBuilder frame;

	GameOptionToggleListener(final MainWindowBuilder reference) {
		this.frame = reference;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		frame.game.setHighlightPossible(frame.highlightPossibleItem.getState());
	}
}
