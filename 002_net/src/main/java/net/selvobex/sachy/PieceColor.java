package net.selvobex.sachy;

/** The colour of a side; its name is the bundle key of its text. */
public enum PieceColor {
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
		return 8 + ordinal();
	}

	private int backRank() {
		return this == white ? 7 : 0;
	}

	/** Castling on the king's side as a move of the king. */
	public Move2 kingsideCastle() {
		return new Move2(4, backRank(), 6, backRank(), null);
	}

	/** Castling on the queen's side as a move of the king. */
	public Move2 queensideCastle() {
		return new Move2(4, backRank(), 2, backRank(), null);
	}

	public Move2 getSpecialMove() {
		return queensideCastle();
	}

	public Move2 getAlternateSpecialMove() {
		return kingsideCastle();
	}
}
