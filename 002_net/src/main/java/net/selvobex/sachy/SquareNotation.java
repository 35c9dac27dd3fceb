package net.selvobex.sachy;

/** Letters of files and digits of ranks (rank 0 is the eighth). */
final class SquareNotation {

	private SquareNotation() {
	}

	static char fileLetter(int file) {
		return PgnExporter.FILES[file];
	}

	static char rankDigit(int rank) {
		// Rank 0 maps to the last entry of RANKS.
		return PgnExporter.RANKS[7 - rank];
	}
}
