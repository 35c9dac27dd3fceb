package net.selvobex.sachy;

/**
 * A move as the board, the engine and the game files see it: source and
 * target square (ranks counted from the eighth rank down; ranks 8 and 9 are
 * the strip of taken pieces), the piece a pawn is promoted to and, for moves
 * coming from a search, their score.
 */
public final class BoardMove {
    /** No move. */
    public static final BoardMove NONE = new BoardMove(-10, -10, -10, -10, null);

    /**
     * Coordinates are plain ints; NONE uses -10 for all four, outside board and strip rows 0..9.
     */
    final int fromFile;
    final int fromRank;
    final int toFile;
    final int toRank;
    /** Promotion piece, {@code null} when not chosen. */
    final PieceKind piece;
    /** Score of the move as found by the search. */
    final int score;

    public BoardMove(int fromFile, int fromRank, int toFile, int toRank, PieceKind piece) {
        // A move built this way has score 0, so it equals a searched move only if that one also
        // scored 0.
        this(fromFile, fromRank, toFile, toRank, piece, 0);
    }

    public BoardMove(int fromFile, int fromRank, int toFile, int toRank, PieceKind piece, int score) {
        this.fromFile = fromFile;
        this.fromRank = fromRank;
        this.toFile = toFile;
        this.toRank = toRank;
        this.piece = piece;
        this.score = score;
    }

    /** The same move with the given promotion piece. */
    public final BoardMove withPromotion(PieceKind kind) {
        // The score is kept; only the promotion piece changes.
        return new BoardMove(fromFile, fromRank, toFile, toRank, kind, score);
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof BoardMove)) {
            return false;
        }
        BoardMove m = (BoardMove) o;
        // Piece and score count for equality though hashCode uses only the squares; equal moves
        // still hash alike.
        return m.fromFile == fromFile && m.fromRank == fromRank && m.toFile == toFile
                && m.toRank == toRank && m.piece == piece && m.score == score;
    }

    @Override
    public final int hashCode() {
        // Base-16 mix of the four coordinates: (4,6,4,4) gives ((4*16+6)*16+4)*16+4 = 17988.
        return ((fromFile * 16 + fromRank) * 16 + toFile) * 16 + toRank;
    }
}
