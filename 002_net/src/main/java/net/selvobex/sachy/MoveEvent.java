package net.selvobex.sachy;

/**
 * Event carrying a move.
 */
public final class MoveEvent implements SettingKind {

	/**
	 * Move of the event.
	 */
	private Move2 move;

	public MoveEvent( final Move2 move0 ) {
		move = move0;
	}

	/**
	 * Gets the move of the event.
	 *
	 * @return The move.
	 */
	public final Move2 getMove() {
		return move;
	}
}
