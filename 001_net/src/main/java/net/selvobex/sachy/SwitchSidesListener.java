package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SwitchSidesListener implements ActionListener {

	private MainWindow2 frame;

	SwitchSidesListener(final MainWindow2 reference) {
		this.frame = reference;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		frame.game.reverse();
	}

}
