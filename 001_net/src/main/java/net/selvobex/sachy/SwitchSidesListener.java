package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the game's reverse and holds only the window reference.
 */
final class SwitchSidesListener implements ActionListener {

	private MainWindowBuilder frame;

	SwitchSidesListener(final MainWindowBuilder reference) {
		this.frame = reference;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		frame.game.reverse();
	}

}
