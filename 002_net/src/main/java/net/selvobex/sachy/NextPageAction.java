package net.selvobex.sachy;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class NextPageAction extends AbstractAction {

	private ChessController owner;

	NextPageAction(ChessController parent) {
		owner = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		int current;
		// The selection stops at getLegalMoves() - 1: with 10, the largest index reached is 9.
		if ((current = owner.getGame().getMoveCount()) < owner.getGame().getLegalMoves() - 1) {
			owner.setSelection(current + 1);
		}
	}
}
