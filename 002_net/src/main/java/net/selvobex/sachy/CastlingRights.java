package net.selvobex.sachy;

/** Which castlings are still allowed. */
public final class CastlingRights {

	private final boolean whiteKing;
	private final boolean whiteQueen;
	private final boolean blackKing;
	private final boolean blackQueen;

	/**
	 * Immutable. Each has* accessor returns the same flag as the matching *Side accessor.
	 */
	public CastlingRights(boolean whiteKing, boolean whiteQueen, boolean blackKing, boolean blackQueen) {
		this.whiteKing = whiteKing;
		this.whiteQueen = whiteQueen;
		this.blackKing = blackKing;
		this.blackQueen = blackQueen;
	}

	public boolean whiteKingSide() {
		return whiteKing;
	}

	public boolean whiteQueenSide() {
		return whiteQueen;
	}

	public boolean blackKingSide() {
		return blackKing;
	}

	public boolean blackQueenSide() {
		return blackQueen;
	}

	public boolean hasWhiteKingside() {
		return whiteKing;
	}

	public boolean hasWhiteQueenside() {
		return whiteQueen;
	}

	public boolean hasBlackKingside() {
		return blackKing;
	}

	public boolean hasBlackQueenside() {
		return blackQueen;
	}

	/**
	 * True while at least one of the four castlings is allowed.
	 */
	public boolean hasAny() {
		return whiteKing || whiteQueen || blackKing || blackQueen;
	}
}
