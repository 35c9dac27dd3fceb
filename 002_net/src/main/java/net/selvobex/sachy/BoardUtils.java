package net.selvobex.sachy;

/** Square numbers (file * 8 + rank) as the history keeps the en passant square. */
final class BoardUtils {

	/** No square. */
	static final int NO_SQUARE = -1;

	private BoardUtils() {
	}

	static int squareIndex(int file, int rank) {
		// For example, file 4 and rank 5 give 37. fileOf(37) is 4 and rankOf(37) is 5.
		return file * 8 + rank;
	}

	static int fileOf(int square) {
		return square / 8;
	}

	static int rankOf(int square) {
		return square % 8;
	}

	static Integer encodeEnPassant(int file, int rank) {
		// A negative coordinate on either axis gives NO_SQUARE. The history keeps the boxed value.
		return Integer.valueOf(file < 0 || rank < 0 ? NO_SQUARE : squareIndex(file, rank));
	}

	static int enPassantFile(int square) {
		// NO_SQUARE is passed through, since -1 / 8 would give 0.
		return square == NO_SQUARE ? NO_SQUARE : fileOf(square);
	}

	static int enPassantRank(int square) {
		return square == NO_SQUARE ? NO_SQUARE : rankOf(square);
	}
}
