package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SwapSidesListener implements ActionListener {

	private MainWindow2 frame;

	SwapSidesListener(final MainWindow2 reference) {
		this.frame = reference;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		frame.game.swapSides();
	}
}
