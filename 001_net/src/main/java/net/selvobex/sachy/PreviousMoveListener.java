package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PreviousMoveListener implements ActionListener {

	private Game controller;

	PreviousMoveListener(PreviousMoveButton button, Game controller) {
		this.controller = controller;
	}

	@Override public final void actionPerformed(ActionEvent e) {
		// Steps back one ply with no lower-bound check. The button's isAvailable requires ply > 0.
		controller.goToPly(controller.getGameState().getPly() - 1);
	}
}
