package net.selvobex.sachy;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The base of the game file formats: reads the games of a text in the
 * style of its format, each token applied to the game by a
 * {@link TokenParser}. A format names itself through {@link #getName()} or
 * {@link #getExtension()} and reads or writes through readGames/writeGame or
 * load/save; it overrides one of each pair.
 */
public abstract class GameFormat implements GameExporter {

	/**
	 * The methods of each pair call each other. A subclass that overrides neither recurses until
	 * StackOverflowError.
	 */
	@Override
	public List readGames(File file, Settings settings) throws IOException, ParseException {
		return load(file, settings);
	}

	public List load(File file, Settings settings) throws IOException, ParseException {
		return readGames(file, settings);
	}

	@Override
	public void writeGame(File file, Settings settings, GameModel game, int index) throws IOException {
		save(file, settings, game, index);
	}

	public void save(File file, Settings settings, GameModel game, int index) throws IOException {
		writeGame(file, settings, game, index);
	}

	/**
	 * getName and getExtension call each other; a subclass must override one of them.
	 */
	@Override
	public String getName() {
		return getExtension();
	}

	public String getExtension() {
		return getName();
	}

	public String getIdentifier() {
		return getName();
	}

	public String getFormatName() {
		return getName();
	}

	public String getDisplayName() {
		return getName();
	}

	/** True if the name of the file has the extension of the format. */
	@Override
	public boolean canRead(File file) {
		// The file name is lowercased, so a name with capitals never matches.
		return file.getName().toLowerCase().endsWith("." + getName());
	}

	/** Called before a format is used; a format has nothing to prepare. */
	static void init() {
	}

	/** Reads the games of a file. */
	protected final List readGames(File file, Settings settings, ParseStyle style, TokenParser parser)
			throws IOException, ParseException {
		return parseText(ChessUtils.readText(file), settings, style, parser);
	}

	protected final List parseRecords(File file, Settings settings, ParseStyle style, TokenParser parser)
			throws IOException, ParseException {
		return readGames(file, settings, style, parser);
	}

	/** Reads the games of a text. */
	protected static List parseText(String text, Settings settings, ParseStyle style, TokenParser parser)
			throws IOException, ParseException {
		PgnTokenizer tok = new PgnTokenizer(new StringReader(text), settings);
		try {
			// PIECE_PLACEMENT reads every non-empty line as a separate one-position game.
			switch (style) {
			case PIECE_PLACEMENT:
				// Splits on both \n and \r\n.
				for (String line : text.split("\r?\n")) {
					if (line.trim().length() > 0) {
						tok.resetGame(false);
						parseFen(tok, parser, line);
						tok.finishToken(false);
					}
				}
				break;
			case PRVNI_RADEK:
				parseLines(tok, parser, text);
				break;
			default:
				parseTags(tok, parser, parser instanceof TextCommandHandler);
			}
		} catch (RuntimeException e) {
			throw new ParseException(tok, String.valueOf(e.getMessage()));
		} finally {
			// The game is closed even when parsing fails.
			tok.game.close();
		}
		return tok.tokens;
	}

	/** The fields of a FEN: placement, side to move, castling, en passant, half-moves, move number. */
	static void parseFen(PgnTokenizer tok, TokenParser placement, String fen) throws ParseException {
		String[] f = fen.trim().split("\\s+");
		// The placement is applied before the side to move is checked.
		placement.parse(tok, f[0]);
		String side = f.length > 1 ? f[1] : "w";
		if (!side.equals("w") && !side.equals(FenNotation.BLACK_TO_MOVE)) {
			throw new ParseException(tok, "Invalid side to move: " + side);
		}
		try {
			int number = f.length > 5 ? Integer.parseInt(f[5]) : 1;
			// Move number 12 with black to move gives (12 - 1) * 2 + 1 = 23 half-moves.
			tok.game.setLevel((number - 1) * 2 + (side.equals(FenNotation.BLACK_TO_MOVE) ? 1 : 0));
			tok.game.setCastlingRights(FenNotation.parseCastling(f.length > 2 ? f[2] : FenNotation.NO_VALUE));
			FenNotation.parseEnPassant(f.length > 3 ? f[3] : FenNotation.NO_VALUE, tok);
			tok.game.setHalfmoveClock(f.length > 4 ? Integer.parseInt(f[4]) : 0);
		} catch (NumberFormatException e) {
			throw new ParseException(tok, "Invalid number: " + e.getMessage());
		}
	}

	/** Czech notation: the first line names the game, the other lines hold numbered moves. */
	private static void parseLines(PgnTokenizer tok, TokenParser parser, String text) throws ParseException {
		// The whole text is one game, finished once at the end.
		boolean first = true;
		for (String line : text.split("\r?\n")) {
			if (line.trim().length() == 0) {
				continue;
			}
			if (first) {
				tok.game.setTag(PgnTags.EVENT, line.trim());
				first = false;
				continue;
			}
			for (String token : line.trim().split("\\s+")) {
				// Move numbers such as "1." and result tokens are skipped.
				if (token.endsWith(".") || isResult(token)) {
					continue;
				}
				tok.ensureStarted();
				parser.parse(tok, token);
			}
		}
		tok.finishToken(true);
	}

	private static boolean isResult(String token) {
		for (String r : new String[] {PgnExporter.whiteWinResult, PgnExporter.blackWinResult,
				PgnExporter.drawResult, PgnExporter.unknownResult}) {
			if (r.equals(token)) {
				return true;
			}
		}
		return false;
	}

	/** PGN: tag pairs, then the moves, comments, variations and the result. */
	private static void parseTags(PgnTokenizer tok, TokenParser parser, boolean commands)
			throws IOException, ParseException {
		// Keeps the tags in the order they were read.
		Map<String, String> tags = new LinkedHashMap<String, String>();
		boolean inMoves = false;
		// Reads the first character before the loop looks at it.
		tok.readChar();
		while (tok.getNextChar() != -1) {
			char c = tok.getCurrentChar();
			if (Character.isWhitespace(c)) {
				tok.readChar();
			} else if (c == '[') {
				// A tag after moves ends the previous game without a result.
				if (inMoves) {
					finishGame(tok, tags, null);
					inMoves = false;
				}
				readTag(tok, tags);
			} else if (c == '{') {
				String comment = readUntil(tok, '}');
				Matcher m = ClockPattern.CLOCK_PATTERN.matcher(comment);
				// Only a comment that matches the clock pattern as a whole, and comes after the
				// moves have begun, sets a clock.
				if (inMoves && m.matches()) {
					tok.game.setLastClock(PgnExporter.parseTime(m.group(1), m.group(2), m.group(3)));
				}
			} else if (c == ';') {
				readUntil(tok, '\n');
			} else if (c == '(') {
				// Variations are dropped entirely.
				skipVariation(tok);
			} else {
				String token = readToken(tok);
				if (isResult(token)) {
					finishGame(tok, tags, token);
					inMoves = false;
					continue;
				}
				// "12...Nf6+" becomes "Nf6" after these two steps.
				token = token.replaceFirst("^[0-9]+\\.+", "");
				token = token.replaceAll("[+#!?]+$", "");
				// "Nxe5" becomes "Ne5"; tokens containing ':' keep their 'x'.
				if (token.indexOf(':') < 0) {
					// captures are read as plain moves
					token = token.replace("x", "");
				}
				// A bare move number such as "12." is empty after stripping.
				if (token.length() == 0 || token.startsWith(PgnExporter.commentStart)
						|| token.equals(PgnExporter.fileExtension) || token.equals(PgnExporter.lineEnding)) {
					continue;
				}
				if (!inMoves) {
					// The tags set up the position only when the parser is not a
					// TextCommandHandler.
					startGame(tok, tags, !commands);
					inMoves = true;
				}
				parser.parse(tok, token);
			}
		}
		// At the end of the text, pending moves or tags make one more game, which gets no result.
		if (inMoves || !tags.isEmpty()) {
			finishGame(tok, tags, null);
		}
	}

	/**
	 * Needs a name before a space at index above 0, and a quoted value. [Round "3"] gives Round =
	 * 3. The value runs from the first quote to the last.
	 */
	private static void readTag(PgnTokenizer tok, Map<String, String> tags) throws IOException, ParseException {
		String text = readUntil(tok, ']').trim();
		int space = text.indexOf(' ');
		int open = text.indexOf('"');
		int close = text.lastIndexOf('"');
		if (space <= 0 || open < 0 || close <= open) {
			throw new ParseException(tok, "Incorrect tag: [" + text + "]");
		}
		String name = text.substring(0, space).trim();
		String value = text.substring(open + 1, close).replace("\\\"", "\"");
		tags.put(name, value);
		tok.game.setTag(name, value);
	}

	/** Reads the text after the current character up to the end character, which is skipped. */
	private static String readUntil(PgnTokenizer tok, char end) throws IOException, ParseException {
		tok.textBuilder = new StringBuilder();
		tok.readChar();
		while (tok.getNextChar() != -1 && tok.getCurrentChar() != end) {
			tok.textBuilder.append(tok.getCurrentChar());
			tok.readChar();
		}
		if (tok.getNextChar() == -1 && end != '\n') {
			throw new ParseException(tok, "'" + end + "' expected.");
		}
		tok.readChar();
		return tok.textBuilder.toString();
	}

	/**
	 * Starts on '(' and stops after the matching ')'. An unclosed variation consumes the rest of
	 * the text without an error.
	 */
	private static void skipVariation(PgnTokenizer tok) throws IOException {
		int depth = 0;
		do {
			if (tok.getCurrentChar() == '(') {
				depth++;
			} else if (tok.getCurrentChar() == ')') {
				depth--;
			}
			tok.readChar();
		} while (depth > 0 && tok.getNextChar() != -1);
	}

	/**
	 * Stops at whitespace or at a character that opens a comment, tag or variation, so "e4{"
	 * yields "e4".
	 */
	private static String readToken(PgnTokenizer tok) throws IOException {
		tok.tokenBuilder = new StringBuilder();
		while (tok.getNextChar() != -1 && !Character.isWhitespace(tok.getCurrentChar())
				&& "{[(;".indexOf(tok.getCurrentChar()) < 0) {
			tok.tokenBuilder.append(tok.getCurrentChar());
			tok.readChar();
		}
		return tok.tokenBuilder.toString();
	}

	/** Applies the setup of the tags (EGN or FEN) before the first move. */
	private static void startGame(PgnTokenizer tok, Map<String, String> tags, boolean setup) throws ParseException {
		applyHeaders(tok, tags);
		if (!setup) {
			return;
		}
		String egn = tags.get(PgnTags.ANNOTATOR);
		String fen = tags.get(PgnTags.FEN);
		if (egn != null) {
			TokenParser commands = new TextCommandHandler();
			for (String token : egn.trim().split("\\s+")) {
				token = token.replaceFirst("^[0-9]+\\.+", "");
				if (token.length() > 0) {
					commands.parse(tok, token);
				}
			}
		} else if (fen != null) {
			parseFen(tok, new PiecePlacementParser(), fen);
		}
		tok.ensureStarted();
	}

	/** The time control and players of the tags. */
	private static void applyHeaders(PgnTokenizer tok, Map<String, String> tags) throws ParseException {
		String control = tags.get(PgnTags.TIME_CONTROL);
		int time = -1;
		int increment = 0;
		try {
			if (control != null && !control.equals(PgnSymbols.NO_CLOCK) && control.length() > 0) {
				// The backslash makes the separator literal in the regex.
				String[] parts = control.split("\\" + PgnSymbols.TIME_SEPARATOR);
				time = Integer.parseInt(parts[0].trim()) * 60;
				increment = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0;
			}
			GameSettings players = tok.board.getUntimedTimeControl();
			// Players missing from the tags fall back to the program's untimed players.
			PlayerType white = tags.containsKey(PgnTags.WHITE) ? PgnExporter.parsePlayerType(tags.get(PgnTags.WHITE))
					: players.getWhitePlayer();
			PlayerType black = tags.containsKey(PgnTags.BLACK) ? PgnExporter.parsePlayerType(tags.get(PgnTags.BLACK))
					: players.getBlackPlayer();
			int round = tags.containsKey(PgnTags.ROUND) ? parseRound(tags.get(PgnTags.ROUND)) : 1;
			tok.game.setHeaders(new GameSettings(GameVariant.CLASSIC, time, time, increment, white, black).forGame(round));
		} catch (NumberFormatException e) {
			throw new ParseException(tok, "Invalid number in tag: " + e.getMessage());
		}
	}

	/** The leading number of a round tag; 1 if the tag has none. */
	private static int parseRound(String round) {
		Matcher m = Pattern.compile("^\\s*([0-9]+)").matcher(round);
		return m.find() ? Integer.parseInt(m.group(1)) : 1;
	}

	private static void finishGame(PgnTokenizer tok, Map<String, String> tags, String result) throws ParseException {
		// A game without actions never passed through startGame, so its headers are applied here.
		if (tok.game.getDepth() == 0) {
			applyHeaders(tok, tags);
		}
		// A null or unknown result leaves the game's result unset.
		if (PgnExporter.whiteWinResult.equals(result)) {
			tok.game.setResult(GameResult.win_white);
		} else if (PgnExporter.blackWinResult.equals(result)) {
			tok.game.setResult(GameResult.win_black);
		} else if (PgnExporter.drawResult.equals(result)) {
			tok.game.setResult(GameResult.draw);
		}
		tok.finishToken(false);
		// Cleared so the next game starts without these tags.
		tags.clear();
	}
}
