package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PreviousButtonListener implements ActionListener {

	private ChessController owner;

	PreviousButtonListener(PreviousButton trigger, ChessController parent) {
		owner = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// No bound check happens here; this relies on PreviousButton being disabled at count 0.
		int target = owner.getGame().getMoveCount() - 1;
		owner.setSelection(target);
	}

}
