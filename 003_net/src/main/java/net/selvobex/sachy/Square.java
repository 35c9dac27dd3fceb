package net.selvobex.sachy;

/**
 * A square as the user interface sees it: files and ranks 0..7 are the board, ranks 8 and 9 with files 0..11 are
 * the tray of the taken pieces.
 */
public final class Square {
	/**
	 * Outside both board and tray; toMove gives no move for a negative coordinate.
	 */
	public static final Square NONE = new Square(-1, -1);

	private final int file;
	private final int rank;

	public Square(int file, int rank) {
		this.file = file;
		this.rank = rank;
	}

	public final int getFile() {
		return file;
	}

	public final int getRank() {
		return rank;
	}

	@Override
	public final boolean equals(Object o) {
		if (!(o instanceof Square)) {
			return false;
		}
		Square s = (Square) o;
		return file == s.file && rank == s.rank;
	}

	@Override
	public final int hashCode() {
		// file * 16 + rank differs for every file and for ranks 0..15, so tray squares get their
		// own hashes.
		return file * 16 + rank;
	}

	@Override
	public final String toString() {
		return "(" + file + "," + rank + ")";
	}
}
