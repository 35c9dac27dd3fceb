package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GameOptionToggleListener implements ActionListener {

	private MainWindow2 frame;

	GameOptionToggleListener(final MainWindow2 reference) {
		this.frame = reference;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		frame.game.setHighlightPossible(frame.highlightPossibleItem.getState());
	}
}
