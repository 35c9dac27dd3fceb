package net.selvobex.sachy;

/**
 * Finds the jumps of one piece, following each capture as far as it goes. A jump lands on an empty square (or the
 * square the piece started from), a piece is taken once, and a man that reaches the far row stops there.
 */
final class JumpGenerator {
	private final EngineBoard board;
	private final int[] directions;
	private final int[] homeMask;
	private final int pieceIndex;
	private final boolean man;
	private final int backRow;

	JumpGenerator(EngineBoard board, int[] directions, int[] homeMask, int pieceIndex) {
		this.board = board;
		this.directions = directions;
		this.homeMask = homeMask;
		this.pieceIndex = pieceIndex;
		Piece piece = board.pieces[pieceIndex];
		this.man = piece.getType() == PieceValue.pawn;
		this.backRow = piece.getSide().getBackRow();
	}

	/** Extends the partial move from the square; complete jumps go to the piece's moves. */
	final void generate(Move partial, EngineSquare from) {
		boolean extended = false;
		for (int dir : directions) {
			// Skips directions whose bit from homeMask is not set in the attack mask of this
			// square.
			if ((board.attackMask[from.index()] & homeMask[dir]) == 0) {
				continue;
			}
			EngineSquare over = from.neighbors()[dir];
			EngineSquare landing = from.farNeighbors()[dir];
			// A piece can be taken only once per jump.
			if (over == null || landing == null || partial.getCaptured().contains(over)) {
				continue;
			}
			int occupant = board.pieceIndexAt[landing.index()];
			// Index 0 means empty. The piece's own index is allowed because the piece still stands
			// on its start square.
			if (occupant != 0 && occupant != pieceIndex) {
				continue;
			}
			Move jump = partial.copy();
			jump.getPath().add(landing);
			jump.getCaptured().add(over);
			// The flags are set for every step of the chain, not only for complete jumps.
			board.specialMoveFlags[pieceIndex] = true;
			board.attackedSquares[pieceIndex][over.index()] = true;
			board.reachableSquares[pieceIndex][landing.index()] = true;
			extended = true;
			// A man that lands on the far row ends its jump here and does not go on capturing.
			if (man && landing.row() == backRow) {
				board.pseudoMoves[pieceIndex].add(jump);
			} else {
				generate(jump, landing);
			}
		}
		// Only the end of a chain with at least one capture is stored, so every stored jump is
		// maximal.
		if (!extended && !partial.getCaptured().isEmpty()) {
			board.pseudoMoves[pieceIndex].add(partial);
		}
	}
}
