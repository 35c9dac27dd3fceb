package net.selvobex.sachy;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Extended draughts notation: the portable notation with the actions of the position editor, a cleared board as
 * {@link #CLEAR_MARK}, a moved piece as two square numbers joined by {@link #EDIT_SEPARATOR} (33..56 are the
 * squares of the tray) and a set ply number as a move number. It reads files of both notations.
 */
final class MoveListFormat extends PgnWriter {

	static final String EXTENSION = "edn";
	static final String CLEAR_MARK = "clear";
	static final String EDIT_SEPARATOR = ">";

	/**
	 * The only instance; the private constructor leaves getInstance2 as the way to it.
	 */
	private static final MoveListFormat instance = new MoveListFormat();

	private MoveListFormat() {
	}

	static MoveListFormat getInstance2() {
		return instance;
	}

	/**
	 * Reads with comments taken between the moves and with moves given as square numbers, so files
	 * of this notation and of the portable one both load.
	 */
	@Override
	public final List parseFile(File file, Settings settings) throws IOException, InvalidMoveException {
		return readGame(file, settings, ReadMode.MEZI_TAHY, new SquareMoveParser());
	}

	@Override
	public final String getExtension() {
		return EXTENSION;
	}
}
