package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener which moves the selection to the next move of the game.
 */
final class NextMoveListener implements ActionListener {

	private ChessController controller;

	/**
	 * The button argument is not kept. Only the controller is used.
	 */
	NextMoveListener(NextMoveButton button, ChessController controller) {
		this.controller = controller;
	}

	@Override
	public final void actionPerformed(ActionEvent ignored) {
		// increment the game ply to the next move
		controller.setSelection(controller.getGame().getMoveCount() + 1);
	}

}
