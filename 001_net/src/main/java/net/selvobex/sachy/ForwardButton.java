package net.selvobex.sachy;

/**
 * Goes one move forward in the history.
 */
final class ForwardButton extends ConditionalButton {
	public ForwardButton() {
		/* Nothing to do */
	}
	@Override protected final void setOwner(Game model) {
		super.setOwner(model);
		// The redo action needs the game, so it is attached only once the owner is set.
		addActionListener(new RedoAction(null, model));
	}
	@Override protected final boolean isAvailable() {
		// Available while a later ply exists. With 5 entries the plies run 0 to 4, so forward is
		// offered up to ply 3.
		return getOwner().getGameState().getPly() < getOwner().getGameState().getPlyCount() - 1;
	}
}
