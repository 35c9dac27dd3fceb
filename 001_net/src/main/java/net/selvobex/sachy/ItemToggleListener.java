package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ItemToggleListener implements ActionListener {

	private MainWindowBuilder frame;

	ItemToggleListener(final MainWindowBuilder reference) {
		this.frame = reference;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		frame.game.setMainVariation(frame.mainVariationItem.getState());
	}

}
