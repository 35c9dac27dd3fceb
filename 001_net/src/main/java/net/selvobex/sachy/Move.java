package net.selvobex.sachy;

final class Move {

    private final Square from;
    private final Square to;
    private final PieceType piece;
    private final int direction;
    private final int distance;
    private final int rankDelta;

    /**
     * Indexed by piece-type ordinal and both square indices, so index() must stay below 64.
     */
    private static Move[][][] moves = new Move[PieceType
	    .copyValues().length][64][64];

    static {
	// Every move is created once here and reused afterwards.
	// Moves are indexed by piece, 'from' square and 'to' square.

	for (int p = 0; p < PieceType.copyValues().length; p++) {
	    for (int fileFrom = 0; fileFrom < 8; fileFrom++) {
		for (int rankFrom = 0; rankFrom < 8; rankFrom++) {
		    for (int fileTo = 0; fileTo < 8; fileTo++) {
			for (int rankTo = 0; rankTo < 8; rankTo++) {
			    Square from = Square.at(fileFrom, rankFrom);
			    Square to = Square.at(fileTo, rankTo);
			    int index = from.index();
			    int target = to.index();
			    // Each move exists once, so callers compare moves with ==.
			    moves[p][index][target] = new Move(
				    from, to, PieceType.copyValues()[p]);
			}
		    }
		}
	    }
	}
    }

    /**
     * Creates the move and computes its derived values.
     * 
     * @param from
     *            source square
     * @param to
     *            target square
     * @param piece
     *            piece type of the move
     */
    private Move(Square from, Square to, PieceType piece) {
	this.from = from;
	this.to = to;
	this.piece = piece;
	direction = computeDirection();
	// Euclidean distance, truncated: a knight jump (1,2) gives sqrt(5), so 2, and a diagonal step
	// gives 1.
	distance = (int) Math.sqrt((from.file() - to.file())
		* (from.file() - to.file()) + (from.rank() - to.rank())
		* (from.rank() - to.rank()));
	rankDelta = to.weight() - from.weight();
    }

    /**
     * The queen entry serves as the move for every non-promotion move.
     */
    public static Move queenMove(Square from, Square to) {
	return moves[PieceType.queen.ordinal()][from.index()][to.index()];
    }

    public static Move lookup(PieceType piece, Square from, Square to) {
	return moves[piece.ordinal()][from.index()][to.index()];
    }

    public final Square getFrom() {
	return from;
    }

    public final Square getTo() {
	return to;
    }

    public final PieceType getPiece() {
	return piece;
    }

    public final int getDirection() {
	return direction;
    }

    /**
     * Returns -1 for a null move or a jump-link target. Otherwise it returns codes 1 to 8, and
     * squares off any line get their quadrant's code.
     */
    private int computeDirection() {
	if (from == to) {
	    return -1;
	}
	// Jump links are tested first, so a jump target never gets a direction.
	for (int dir : Board.allDirections) {
	    if (to == from.jumpLinks()[dir]) {
		return -1;
	    }
	}
	if (from.file() == to.file()) {
	    if (from.rank() > to.rank()) {
		return 8; // down
	    }
	    return 4; // up

	}
	if (from.file() > to.file()) {
	    if (from.rank() == to.rank()) {
		return 6; // left
	    }
	    if (from.rank() > to.rank()) {
		return 7; // down left
	    }
	    return 5; // up left
	}
	if (from.rank() == to.rank()) {
	    return 2; // right
	}
	if (from.rank() > to.rank()) {
	    return 1; // down right
	}
	return 3; // up right
    }

    @Override
    public final String toString() {
	StringBuilder builder = new StringBuilder();
	builder.append("(").append(from.file()).append(",").append(
		from.rank()).append(")");
	builder.append(">");
	builder.append("(").append(to.file()).append(",").append(to.rank())
		.append(")");
	return builder.toString();
    }

    public final int getDistance() {
	return distance;
    }

    final int getRankDelta() {
	return rankDelta;
    }
}
