package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OnceActionListener implements ActionListener {
	private ToggleEnabledButton button;
	private ChessApp game;
	
	OnceActionListener(ToggleEnabledButton s,ChessApp x) {
		button=s;
		game=x;
	}
	
	/**
	 * Disabling first stops repeat clicks until flag re-enables the button.
	 */
	public final void actionPerformed(final ActionEvent e) {
		button.setEnabled(false);
		game.restartTimer();
	}
}
