package net.selvobex.sachy;

/**
 * State of reading a game file: the game being built from it and where the reader stands.
 */
final class ParseContext {
	final GameController controller;
	private int line = 1;
	private int column;
	/**
	 * Counted by advance; isEmpty tells whether any action was read.
	 */
	private int actions;

	ParseContext(Settings settings) {
		this.controller = GameController.create(settings, new ShortNotationWriter(settings));
	}

	/** Starts the game from the start position when nothing has been played yet. */
	final void reset() {
		// Only an action on a game with no moves yet starts the clocks; later actions leave them
		// as they are.
		if (controller.getTotalMoves() == 0) {
			controller.resumeClocks();
		}
	}

	/** Counts an action read into the game. */
	final void advance() {
		actions++;
	}

	final boolean isEmpty() {
		return actions == 0;
	}

	final int getLine() {
		return line;
	}

	final int getColumn() {
		return column;
	}

	final void setPosition(int line, int column) {
		this.line = line;
		this.column = column;
	}
}
