package net.selvobex.sachy;

/**
 * A term of the evaluation that the board keeps up to date move by move in {@link EngineBoard#material}.
 */
abstract class MoveListener {

	/** Adds the term for the whole position. */
	abstract void updateAllThreats();

	abstract void onPieceRemoved(Piece piece);

	abstract void onMoveMade(Move move);

	/**
	 * Only the difference in value between the two pieces is to be taken into the term.
	 */
	abstract void onPieceReplaced(Piece oldPiece, Piece newPiece);

	/** Called before the position is evaluated; a term kept up to date has nothing left to do. */
	void reset() {
	}
}
