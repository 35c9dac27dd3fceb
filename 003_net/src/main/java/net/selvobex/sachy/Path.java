package net.selvobex.sachy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The squares a piece passes, as the user interface sees a move or an edit action. The kind carries the score of
 * a move found by the engine.
 */
public final class Path {
	/**
	 * Holds the single square NONE, so getFirst and getLast work on it and give NONE.
	 */
	public static final Path EMPTY = new Path(Collections.singletonList(Square.NONE));

	private final List squares;
	private final int kind;

	public Path(List squares) {
		this(squares, 0);
	}

	Path(List squares, int kind) {
		// Copied before wrapping, so later changes to the caller's list do not reach the path.
		this.squares = Collections.unmodifiableList(new ArrayList(squares));
		this.kind = kind;
	}

	public final List getSquares() {
		return squares;
	}

	public final Square getFirst() {
		return (Square) squares.get(0);
	}

	public final Square getLast() {
		return (Square) squares.get(squares.size() - 1);
	}

	public final int getKind() {
		return kind;
	}

	public final boolean sameSquares(Path other) {
		return squares.equals(other.squares);
	}

	/** Whether the path leaves the board, as edit actions with the tray do. */
	public final boolean crossesHalves() {
		for (Object o : squares) {
			Square s = (Square) o;
			// Any rank or file past 7 lies off the board.
			if (s.getRank() > 7 || s.getFile() > 7) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final boolean equals(Object o) {
		// Equality and hash go by the squares alone; paths with different kinds compare equal.
		return o instanceof Path && sameSquares((Path) o);
	}

	@Override
	public final int hashCode() {
		return squares.hashCode();
	}

	@Override
	public final String toString() {
		return squares.toString();
	}
}
