package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditModeListener implements ActionListener {

	private MainWindowBuilder frame;

	EditModeListener(final MainWindowBuilder reference) {
		this.frame = reference;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		// Each activation toggles edit mode; this listener keeps no state.
		frame.game.toggleEditMode();
	}
}
