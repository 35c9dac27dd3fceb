package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClockToggleListener implements ActionListener {

	private NewGameDialog dialog;

	ClockToggleListener(final NewGameDialog reference) {
		this.dialog = reference;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		dialog.updateClockFields();
	}
}
