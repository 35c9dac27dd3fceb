package net.selvobex.sachy;

import java.awt.event.ActionListener;

final class PreviousMoveButton extends ConditionalButton {

	public PreviousMoveButton() {
		/* Nothing to do */
	}

	@Override protected final void setOwner(Game model) {
		// One listener is attached per setOwner call.
		super.setOwner(model);
		ActionListener listener = new PreviousMoveListener(this, model);
		addActionListener(listener);
	}

	@Override protected final boolean isAvailable() {
		// Available only after at least one ply has been played.
		return getOwner().getGameState().getPly() > 0;
	}
}
