package net.selvobex.sachy;

/**
 * Notation for the game files: a new game leaves no text, a cleared board is {@link MoveListFormat#CLEAR_MARK}.
 */
final class ShortNotationWriter extends NotationWriter {

	ShortNotationWriter(Settings settings) {
		super(settings);
	}

	@Override
	protected final String clearNotation() {
		return MoveListFormat.CLEAR_MARK;
	}

	@Override
	protected final String newGameNotation() {
		// Empty, yet onMove still adds the entry, so the history lists stay aligned.
		return "";
	}
}
