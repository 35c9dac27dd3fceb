package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HintToggleListener implements ActionListener {

	private MainWindowBuilder frame;

	HintToggleListener(final MainWindowBuilder reference) {
		this.frame = reference;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		frame.game.setTransparent(frame.transparentItem.getState());
	}

}
