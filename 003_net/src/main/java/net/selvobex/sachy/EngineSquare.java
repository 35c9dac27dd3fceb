package net.selvobex.sachy;

/**
 * A square of the engine's board. Directions 0 and 1 lead to the next row (black's way forward), 2 and 3 back;
 * direction 2 is opposite to 0 and 3 to 1.
 */
final class EngineSquare {
	private static final EngineSquare[] SQUARES = new EngineSquare[64];
	/**
	 * Steps per direction: 0 is (-1,+1), 1 is (+1,+1), 2 is (+1,-1), 3 is (-1,-1), so d and d+2
	 * are opposite.
	 */
	private static final int[] FILE_STEP = { -1, 1, 1, -1 };
	private static final int[] ROW_STEP = { 1, 1, -1, -1 };

	private final int file;
	private final int row;
	private final EngineSquare[] neighbors = new EngineSquare[4];
	private final EngineSquare[] farNeighbors = new EngineSquare[4];

	static {
		for (int i = 0; i < 64; i++) {
			// Index is row * 8 + file, e.g. index 19 is file 3, row 2.
			SQUARES[i] = new EngineSquare(i % 8, i / 8);
		}
		// A second pass is needed because at() reads SQUARES, which must be filled first.
		for (EngineSquare square : SQUARES) {
			for (int d = 0; d < 4; d++) {
				square.neighbors[d] = at(square.file + FILE_STEP[d], square.row + ROW_STEP[d]);
				square.farNeighbors[d] = at(square.file + 2 * FILE_STEP[d], square.row + 2 * ROW_STEP[d]);
			}
		}
	}

	private EngineSquare(int file, int row) {
		this.file = file;
		this.row = row;
	}

	private static EngineSquare at(int file, int row) {
		// Gives null for any point off the 8 by 8 board.
		return file < 0 || file > 7 || row < 0 || row > 7 ? null : SQUARES[row * 8 + file];
	}

	static EngineSquare of(int file, int row) {
		return at(file, row);
	}

	final int index() {
		return row * 8 + file;
	}

	final int file() {
		return file;
	}

	final int row() {
		return row;
	}

	final int rank() {
		return row;
	}

	final String fileName() {
		return String.valueOf((char) ('a' + file));
	}

	/** The adjacent squares by direction, null beyond the board. */
	final EngineSquare[] neighbors() {
		return neighbors;
	}

	final EngineSquare[] neighbours() {
		return neighbors;
	}

	/** The squares two steps away by direction, where a jump lands. */
	final EngineSquare[] farNeighbors() {
		return farNeighbors;
	}

	/** A piece on the border cannot be jumped. */
	final boolean isEdge() {
		return file == 0 || file == 7 || row == 0 || row == 7;
	}

	@Override
	public final int hashCode() {
		return index();
	}

	@Override
	public final String toString() {
		// E.g. file 0, row 0 gives "a1".
		return fileName() + (row + 1);
	}
}
