package net.selvobex.sachy;

/** The colour of a side; its name is the bundle key of its text. */
public enum PieceColor {
	/**
	 * getIndex relies on this order: black must stay first, at 8, and white at 9.
	 */
	black,
	white;

	public static PieceColor[] all() {
		return values().clone();
	}

	/** The colour with the given name, or null. */
	public static PieceColor fromName(String name) {
		for (PieceColor c : values()) {
			if (c.name().equals(name)) {
				return c;
			}
		}
		return null;
	}

	public PieceColor opposite() {
		return this == white ? black : white;
	}

	/** The row of the taken-pieces tray that holds the pieces of this colour. */
	public int getIndex() {
		// Black gives 8 and white 9, just below board rows 0 to 7.
		return 8 + ordinal();
	}

	private int backRank() {
		// In board rows, White's back rank is 7 and Black's is 0.
		return this == white ? 7 : 0;
	}

	/** Castling on the king's side as a move of the king. */
	public BoardMove kingsideCastle() {
		// The king goes from file 4 to file 6; for White that is (4,7) to (6,7).
		return new BoardMove(4, backRank(), 6, backRank(), null);
	}

	/** Castling on the queen's side as a move of the king. */
	public BoardMove queensideCastle() {
		// The king goes from file 4 to file 2 on its own back rank.
		return new BoardMove(4, backRank(), 2, backRank(), null);
	}

	public BoardMove getSpecialMove() {
		return queensideCastle();
	}

	public BoardMove getAlternateSpecialMove() {
		return kingsideCastle();
	}
}
