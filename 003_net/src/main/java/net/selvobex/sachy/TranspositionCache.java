package net.selvobex.sachy;

/**
 * The material term of the evaluation: the value of each piece, positive for black.
 */
final class TranspositionCache extends MoveListener {
	private final EngineBoard board;

	TranspositionCache(EngineBoard board) {
		this.board = board;
	}

	@Override
	final void updateAllThreats() {
		// Only indexes 1..24 of the pieces array are scanned.
		for (int i = 1; i < 25; i++) {
			Piece piece = board.pieces[i];
			if (piece.isOccupied()) {
				board.material += piece.getSide().getDirection() * piece.getType().getValue();
			}
		}
	}

	@Override
	final void onPieceRemoved(Piece piece) {
		// Takes off the value with its side's sign, the reverse of what updateAllThreats added.
		board.material -= piece.getSide().getDirection() * piece.getType().getValue();
	}

	@Override
	final void onMoveMade(Move move) {
		// a move alone changes no material; taken pieces come through onPieceRemoved
	}

	@Override
	final void onPieceReplaced(Piece oldPiece, Piece newPiece) {
		// Only the value changes; the sign comes from the new piece's side.
		board.material += newPiece.getSide().getDirection()
				* (newPiece.getType().getValue() - oldPiece.getType().getValue());
	}
}
