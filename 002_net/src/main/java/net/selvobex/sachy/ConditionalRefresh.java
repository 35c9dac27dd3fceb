package net.selvobex.sachy;

/**
 * Undoes only while the owner is busy; otherwise it does nothing.
 */
final class ConditionalRefresh implements Callback {

	private ChessController owner;

	ConditionalRefresh(ChessController parent) {
		owner = parent;
	}

	@Override
	public final void run() {

		if (owner.isBusy()) {
			owner.undoAction();
		}

	}
}
