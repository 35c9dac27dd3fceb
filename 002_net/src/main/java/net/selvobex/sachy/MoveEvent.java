package net.selvobex.sachy;

/**
 * Event carrying a move.
 */
public final class MoveEvent implements SettingKind {

	/**
	 * Move of the event.
	 */
	private BoardMove move;

	/**
	 * Stored as given, including null; the class offers no setter.
	 */
	public MoveEvent( final BoardMove move0 ) {
		move = move0;
	}

	/**
	 * Gets the move of the event.
	 *
	 * @return The move.
	 */
	public final BoardMove getMove() {
		return move;
	}
}
