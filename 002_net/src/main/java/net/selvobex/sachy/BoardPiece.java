package net.selvobex.sachy;

/** A piece as the board shows it: kind and colour. */
public final class BoardPiece {

	private final PieceKind kind;

	private final PieceColor color;

	public BoardPiece(PieceKind kind, PieceColor color) {
		this.kind = kind;
		this.color = color;
	}

	public PieceKind getKind() {
		return kind;
	}

	public PieceColor getColor() {
		return color;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof BoardPiece && ((BoardPiece) o).kind == kind && ((BoardPiece) o).color == color;
	}

	@Override
	public int hashCode() {
		// kind must not be null. color may be null.
		return kind.hashCode() * 31 + (color == null ? 0 : color.hashCode());
	}

	/** The image name, e.g. "king-white". */
	@Override
	public String toString() {
		// This text is the key the image caches are looked up by.
		return kind + "-" + color;
	}
}
