package net.selvobex.sachy;

import java.util.Locale;

/**
 * A move as the board, the history and the engines exchange it. A rank of 8 or
 * more stands for a row of the taken-pieces tray.
 */
public final class BoardMove {

	/** No move. */
	public static final BoardMove NONE = new BoardMove(-1, -1, -1, -1, null);

	public final int fromFile;
	public final int fromRank;
	public final int toFile;
	public final int toRank;
	/** The same square as fromFile, fromRank. */
	public final int fileIndex;
	public final int rankIndex;
	/** The kind the engine move carries (the promotion piece). */
	public final PieceKind pieceKind;
	/** The chosen promotion, or null. */
	public final PieceKind promotion;
	/** The kind of the piece moved to the tray. */
	public final PieceKind piece;
	/** The side that made the move, when its clock is recorded. */
	public final PieceColor color;
	/** The seconds left on the clock after the move, or -1. */
	public final int remaining;
	/** The evaluation, white positive. */
	public final int score;
	/** The evaluation as text. */
	public final String notation;

	public BoardMove(int fromFile, int fromRank, int toFile, int toRank, PieceKind kind) {
		// The kind serves as both pieceKind and promotion. The move has no side, no clock (-1) and
		// score 0.
		this(fromFile, fromRank, toFile, toRank, kind, kind, null, -1, 0);
	}

	public BoardMove(int fromFile, int fromRank, int toFile, int toRank, PieceKind kind, int score) {
		this(fromFile, fromRank, toFile, toRank, kind, kind, null, -1, score);
	}

	private BoardMove(int fromFile, int fromRank, int toFile, int toRank, PieceKind kind, PieceKind promotion,
			PieceColor color, int remaining, int score) {
		this.fromFile = fromFile;
		this.fromRank = fromRank;
		this.toFile = toFile;
		this.toRank = toRank;
		this.fileIndex = fromFile;
		this.rankIndex = fromRank;
		this.pieceKind = kind;
		this.piece = kind;
		this.promotion = promotion;
		this.color = color;
		this.remaining = remaining;
		this.score = score;
		// The text is derived once here, so each with... copy gets its own.
		this.notation = formatScore(score);
	}

	private static String formatScore(int score) {
		// Scores of 50000 and more in either direction count as mate. Otherwise centipawns become
		// pawns with a sign: 125 gives "+1.25" and -50 gives "-0.50". Locale.ROOT keeps the
		// decimal point a dot.
		if (Math.abs(score) >= 50000) {
			return score > 0 ? "+M" : "-M";
		}
		return String.format(Locale.ROOT, "%+.2f", score / 100.0);
	}

	public BoardMove withScore(int score) {
		return new BoardMove(fromFile, fromRank, toFile, toRank, pieceKind, promotion, color, remaining, score);
	}

	/** The move with the clock of the side that made it. */
	public BoardMove withRemaining(int seconds, PieceColor side) {
		return new BoardMove(fromFile, fromRank, toFile, toRank, pieceKind, promotion, side, seconds, score);
	}

	/** The move with the chosen promotion. */
	public BoardMove getPromotion(PieceKind kind) {
		// pieceKind, piece and promotion all become the given kind. Clock and score are kept.
		return new BoardMove(fromFile, fromRank, toFile, toRank, kind, kind, color, remaining, score);
	}

	/** True if the squares are the same. */
	public boolean sameMove(BoardMove other) {
		return other != null && fromFile == other.fromFile && fromRank == other.fromRank
				&& toFile == other.toFile && toRank == other.toRank;
	}

	/** True for a move from or to the tray, which only edit mode allows. */
	public boolean isBlocked() {
		// Ranks 8 and 9 are tray rows.
		return fromRank >= 8 || toRank >= 8;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof BoardMove)) {
			return false;
		}
		BoardMove m = (BoardMove) o;
		// Score, side and clock are left out, so the same move with other evaluations is equal.
		return sameMove(m) && promotion == m.promotion;
	}

	@Override
	public int hashCode() {
		// Each coordinate takes 4 bits, which fits 0 to 15. e2e4 (4, 6, 4, 4) gives
		// ((4*16+6)*16+4)*16+4 = 17988. Equal moves share their squares, so they share a hash.
		return ((fromFile * 16 + fromRank) * 16 + toFile) * 16 + toRank;
	}

	@Override
	public String toString() {
		// A move with a negative origin file prints "-", like NONE.
		if (this == NONE || fromFile < 0) {
			return "-";
		}
		return square(fromFile, fromRank) + "-" + square(toFile, toRank)
				+ (promotion == null ? "" : "=" + PgnExporter.SPECIAL_TOKENS[promotion.ordinal()]);
	}

	private static String square(int file, int rank) {
		// Row 6 prints as "2", so (4, 6) is "e2". Tray rows print as '0' (8) and '9' (9), the
		// inverse of the tests' rank parsing.
		return rank < 8 ? "" + (char) ('a' + file) + (char) ('8' - rank) : "" + (char) ('a' + file) + (rank == 8 ? '0' : '9');
	}
}
