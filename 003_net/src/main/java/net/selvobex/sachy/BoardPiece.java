package net.selvobex.sachy;

/**
 * A piece as the user interface sees it: its type and colour. The text is the name of its image.
 */
public final class BoardPiece {
	private final PieceType type;
	private final Colour side;

	BoardPiece(PieceType type, Colour side) {
		this.type = type;
		this.side = side;
	}

	public final PieceType getType() {
		return type;
	}

	public final Colour getSide() {
		return side;
	}

	@Override
	public final boolean equals(Object o) {
		return o instanceof BoardPiece && ((BoardPiece) o).type == type && ((BoardPiece) o).side == side;
	}

	@Override
	public final int hashCode() {
		// There are two colours, so twice the type ordinal plus the colour ordinal is distinct for
		// each piece: type 3 white gives 3*2+1 = 7.
		return type.ordinal() * 2 + side.ordinal();
	}

	@Override
	public final String toString() {
		return type + "-" + side;
	}
}
