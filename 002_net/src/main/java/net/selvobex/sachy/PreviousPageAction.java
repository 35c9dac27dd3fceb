package net.selvobex.sachy;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class PreviousPageAction extends AbstractAction {

	private ChessController owner;

	PreviousPageAction(ChessController parent) {
		owner = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		int previous;
		// The guard keeps the new selection at 0 or above.
		if ((previous = owner.getGame().getMoveCount()) > 0) {
			owner.setSelection(previous - 1);
		}
	}
}
