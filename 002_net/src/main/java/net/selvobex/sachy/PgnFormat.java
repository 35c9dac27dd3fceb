package net.selvobex.sachy;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

/**
 * The edit game notation (EGN): a game with its whole history of actions,
 * the setup of edit mode included. Rule moves are written in algebraic
 * notation, placed pieces as "e2-e4" (files and ranks of the tray are
 * written as further letters and the ranks 0 and 9), the other actions as
 * commands. The autosave of the program is in this format.
 */
public final class PgnFormat extends GameFormat {

	/** The extension of the format. */
	public static final String NAME = "egn";

	public static final String DEFAULT_FORMAT_NAME = NAME;

	/** Clears the board. */
	public static final String RESET_COMMAND = "reset";

	/** Sets the castling rights, written as in FEN. */
	public static final String CASTLING_PREFIX = "castling:";

	/** Sets the en passant square, written as in FEN. */
	public static final String EN_PASSANT_PREFIX = "ep:";

	/** Sets the number of half-moves played. */
	public static final String LEVEL_PREFIX = "ply:";

	private static final PgnFormat INSTANCE = new PgnFormat();

	private PgnFormat() {
	}

	public static PgnFormat getInstance() {
		return INSTANCE;
	}

	@Override
	public List readGames(File file, Settings settings) throws IOException, ParseException {
		return readGames(file, settings, ParseStyle.MEZI_TAHY, new TextCommandHandler());
	}

	@Override
	public void writeGame(File file, Settings settings, GameModel game, int index) throws IOException {
		BufferedWriter writer = new BufferedWriter(new FileWriter(file));
		try {
			writer.write(formatGame(settings, game, true));
		} finally {
			writer.close();
		}
	}

	@Override
	public String getName() {
		return NAME;
	}

	/**
	 * The game as text; with tags, its time control and players go before the
	 * actions and the result after them.
	 */
	public String formatGame(Settings settings, GameModel game, boolean withTags) {
		StringBuilder out = new StringBuilder();
		GameSettings headers = game.getHeaders();
		if (withTags && headers != null) {
			tag(out, PgnTags.ROUND, Integer.toString(headers.getRound()));
			tag(out, PgnTags.WHITE, player(settings, headers.getWhitePlayer(), Color2.white));
			tag(out, PgnTags.BLACK, player(settings, headers.getBlackPlayer(), Color2.black));
			tag(out, PgnTags.PLY_COUNT, headers.getMinutes() == -1 ? PgnSymbols.NO_CLOCK
					: headers.getMinutes() + PgnSymbols.TIME_SEPARATOR + headers.getSeconds());
			out.append(System.lineSeparator());
		}
		GameHistory history = GameHistory.create(settings, new GameOptions(settings));
		history.replay(game, false, true);
		List names = history.getEntries();
		history.close();
		List entries = game.getEntries();
		for (int i = 0; i < entries.size(); i++) {
			HistoryEntry entry = (HistoryEntry) entries.get(i);
			String token;
			switch (entry.getType()) {
			case NEW:
			case HALFMOVE_DRAW_CLOCK:
				token = "";
				break;
			case CLEAR:
				token = RESET_COMMAND;
				break;
			case SET_PULTAHU:
				token = LEVEL_PREFIX + entry.getArgument();
				break;
			case CASTLING_AVAILABILITY:
				token = CASTLING_PREFIX + Rules.describe(entry);
				break;
			case EP_AVAILABILITY:
				token = EN_PASSANT_PREFIX + Rules.describe(entry);
				break;
			case MOVE:
				token = i < names.size() ? (String) names.get(i) : "";
				int time = ((Move2) entry.getArgument()).remaining;
				if (time != -1) {
					token += " {[" + ClockTags.CLOCK_TAG + " " + PgnExporter.formatTime(time) + "]}";
				}
				break;
			default:
				token = entry.getArgument().toString();
			}
			if (token.length() > 0) {
				out.append(token).append(' ');
			}
		}
		if (withTags) {
			GameResult result = game.getResult();
			out.append(result == GameResult.win_white ? PgnExporter.whiteWinResult
					: result == GameResult.win_black ? PgnExporter.blackWinResult
					: result == GameResult.draw ? PgnExporter.drawResult : PgnExporter.unknownResult);
		}
		return out.toString().trim();
	}

	private static void tag(StringBuilder out, String name, String value) {
		out.append('[').append(name).append(" \"").append(value).append("\"]").append(System.lineSeparator());
	}

	private static String player(Settings settings, PlayerType type, Color2 color) {
		if (type == PlayerType.LocalUser) {
			return PlayerSources.LOCAL_USER;
		}
		int slot = color == settings.getSide() ? PlayMode.Poradit.getValue() : PlayMode.TahPocitace.getValue();
		return PlayerSources.LOCAL_MACHINE_PREFIX
				+ Messages.describeGameTitle(new Defaults(settings.getEngines()[slot].toProperties()));
	}
}
