package net.selvobex.sachy;

/**
 * A piece that goes from one square to another, as a piece taken by the last move goes to the tray.
 */
public final class MovePreview {
	private final Square from;
	private final Square to;
	private final BoardPiece piece;

	public MovePreview(Square from, Square to, BoardPiece piece) {
		this.from = from;
		this.to = to;
		this.piece = piece;
	}

	public final Square getFrom() {
		return from;
	}

	public final Square getTo() {
		return to;
	}

	/**
	 * Same square as getTo; both give the destination.
	 */
	public final Square getTarget() {
		return to;
	}

	public final BoardPiece getPiece() {
		return piece;
	}
}
