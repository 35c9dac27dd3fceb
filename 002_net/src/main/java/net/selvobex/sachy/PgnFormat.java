package net.selvobex.sachy;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * The edit game notation (EGN): a PGN game whose movetext holds its whole
 * history of actions, the setup of edit mode included. Placed pieces are
 * written as "e2-e4" (files and ranks of the tray as further letters and
 * the ranks 0 and 9), the other setup actions as commands. The autosave of
 * the program is in this format.
 */
public final class PgnFormat extends PgnExporter {

	/** The extension of the format. */
	public static final String NAME = "egn";

	/**
	 * The same as NAME; this format is the default one.
	 */
	public static final String DEFAULT_FORMAT_NAME = NAME;

	/** Clears the board. */
	public static final String RESET_COMMAND = "reset";

	/** Sets the castling rights, written as in FEN. */
	public static final String CASTLING_PREFIX = "castling:";

	/** Sets the en passant square, written as in FEN. */
	public static final String EN_PASSANT_PREFIX = "ep:";

	/** Sets the number of half-moves played. */
	public static final String LEVEL_PREFIX = "ply:";

	/**
	 * Created when the class loads; the private constructor keeps it the only instance.
	 */
	private static final PgnFormat INSTANCE = new PgnFormat();

	private PgnFormat() {
	}

	public static PgnFormat getInstance() {
		return INSTANCE;
	}

	@Override
	public List readGames(File file, Settings settings) throws IOException, ParseException {
		// Read as PGN, tag pairs first and then moves with comments, with a TextCommandHandler for
		// the movetext.
		return readGames(file, settings, ParseStyle.MEZI_TAHY, new TextCommandHandler());
	}

	/** The setup is written as actions, not as FEN. */
	@Override
	boolean isHeaderDisabled() {
		return true;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
