package net.selvobex.sachy;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A file format of games: tag pairs in brackets, then the moves with their numbers, comments in braces and the
 * result. Several games may follow each other in one file.
 */
public abstract class GameFileFormat {

	/**
	 * The value runs from the first to the last quote. DOTALL lets a tag that spans several lines
	 * still match.
	 */
	private static final Pattern TAG = Pattern.compile("\\[\\s*(\\w+)\\s+\"(.*)\"\\s*\\]", Pattern.DOTALL);
	/**
	 * Splits a number glued to its move. For example "12...e5" gives "12", "..." and "e5", and
	 * "12." leaves an empty rest.
	 */
	private static final Pattern MOVE_NUMBER = Pattern.compile("(\\d+)(\\.+)(.*)");

	public abstract String getExtension();

	public abstract void write(File destination, Settings settings, GameRecord state) throws IOException;

	public final boolean accepts(File file) {
		// Locale.ROOT keeps the lowercasing independent of the user's locale, so the extension
		// matches in every locale.
		return file.getName().toLowerCase(Locale.ROOT).endsWith("." + getExtension());
	}

	/** Reads every game of the file; moves are read by the parser, comments as the mode says. */
	final List readGame(File file, Settings settings, ReadMode mode, NotationParser parser)
			throws IOException, InvalidMoveException {
		// ISO-8859-1 maps every byte to one char, so decoding never fails, whatever bytes the file
		// holds.
		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
		List games = new ArrayList();
		ParseContext context = new ParseContext(settings);
		int line = 1;
		int column = 1;
		int i = 0;
		int length = text.length();
		while (i < length) {
			char c = text.charAt(i);
			if (c == '\n') {
				line++;
				column = 1;
				i++;
				continue;
			}
			if (Character.isWhitespace(c)) {
				column++;
				i++;
				continue;
			}
			// The position is taken at the token's first character, so an error points there.
			context.setPosition(line, column);
			int end;
			if (c == '[' || c == '{') {
				// A tag or comment ends at the first closing character; nesting is not supported.
				end = text.indexOf(c == '[' ? ']' : '}', i);
				if (end < 0) {
					throw new InvalidMoveException(context, "Unterminated " + c);
				}
				end++;
			} else if (c == ';' || c == '%') {
				end = text.indexOf('\n', i);
				end = end < 0 ? length : end;
			} else {
				end = i;
				// A plain token stops before '{' or '[', so "e4{text}" gives the move and the
				// comment as two tokens.
				while (end < length && !Character.isWhitespace(text.charAt(end)) && text.charAt(end) != '{'
						&& text.charAt(end) != '[') {
					end++;
				}
			}
			String token = text.substring(i, end);
			// Tags and comments may span lines, so the counters are advanced over the whole token.
			for (int k = i; k < end; k++) {
				if (text.charAt(k) == '\n') {
					line++;
					column = 1;
				} else {
					column++;
				}
			}
			i = end;
			if (c == '[') {
				// A tag that follows moves closes the game before it, even without a result token.
				if (!context.isEmpty()) {
					finishGame(games, context, null);
					context = new ParseContext(settings);
				}
				Matcher matcher = TAG.matcher(token);
				if (!matcher.matches()) {
					throw new InvalidMoveException(context, "Bad tag: " + token);
				}
				context.controller.setTag(matcher.group(1), matcher.group(2));
			} else if (c == '{') {
				Matcher clock = ClockTagPattern.clockPattern.matcher(token);
				// A clock comment is used only in MEZI_TAHY mode and only once a move has been
				// played.
				if (mode == ReadMode.MEZI_TAHY && clock.matches()
						&& context.controller.getLastMove() != Path.EMPTY) {
					// the clock belongs to the move before the comment
					Path last = context.controller.getLastMove();
					// Steps back one ply and replays the last move with the time read from the
					// comment.
					context.controller.selectMove(context.controller.getCurrentIndex() - 1);
					context.controller.movePiece(last, PgnWriter.parseTime(clock.group(1), clock.group(2), clock.group(3)));
				}
			} else if (c == ';' || c == '%') {
				// The rest of the line was already skipped by setting i to its end.
				continue;
			} else if (isResult(token)) {
				finishGame(games, context, token);
				context = new ParseContext(settings);
			} else {
				Matcher number = MOVE_NUMBER.matcher(token);
				if (number.matches()) {
					context.reset();
					// Three or more dots mean the black ply. For example "5." gives (5-1)*2 = 8
					// and "5..." gives 8+1 = 9.
					int ply = (Integer.parseInt(number.group(1)) - 1) * 2 + (number.group(2).length() >= 3 ? 1 : 0);
					// Repositions only when the number disagrees with the current depth.
					if (ply != context.controller.getDepth()) {
						context.controller.selectSquare(ply);
					}
					token = number.group(3);
				}
				// A bare number like "12." leaves nothing to parse.
				if (token.length() > 0) {
					try {
						parser.parseNotation(context, token);
					} catch (InvalidMoveException e) {
						// The controller is finished before rethrowing, so it is not left open.
						context.controller.finish();
						throw e;
					}
				}
			}
		}
		// A last game without a result token is still kept. Otherwise the unused controller is
		// finished.
		if (!context.isEmpty()) {
			finishGame(games, context, null);
		} else {
			context.controller.finish();
		}
		return games;
	}

	private static boolean isResult(String token) {
		return PgnWriter.whiteWinToken.equals(token) || PgnWriter.blackWinToken.equals(token)
				|| PgnWriter.drawToken.equals(token) || PgnWriter.unknownToken.equals(token);
	}

	/** Adds the game read so far, with its setup taken from the tags and its result. */
	private static void finishGame(List games, ParseContext context, String resultToken) {
		GameController game = context.controller;
		GameRecord state = game.getState();
		String white = state.getTags().get(PgnTags.white);
		String black = state.getTags().get(PgnTags.black);
		String clock = state.getTags().get(PgnTags.timeControl);
		// A base of -1 stands for no time control. It is also used when the tag is missing or has
		// no separator.
		int base = -1;
		int increment = 0;
		if (clock != null && clock.contains(TokenSymbols.rangeSeparator)) {
			try {
				// Both sides of the first separator must be integers; if either fails, both values
				// fall back.
				base = Integer.parseInt(clock.substring(0, clock.indexOf(TokenSymbols.rangeSeparator)).trim());
				increment = Integer.parseInt(clock.substring(clock.indexOf(TokenSymbols.rangeSeparator) + 1).trim());
			} catch (NumberFormatException e) {
				base = -1;
				increment = 0;
			}
		}
		// A missing player tag makes that side a local user.
		game.setListener(new TimeControl(TimeControlType.STRAIGHT, base, base, increment,
				white == null ? LocalPlayerType.LocalUser : PgnWriter.getPlayerType(white),
				black == null ? LocalPlayerType.LocalUser : PgnWriter.getPlayerType(black)));
		// The unknown token, or no token at all, sets no result.
		if (PgnWriter.whiteWinToken.equals(resultToken)) {
			game.setResult(GameResult.win_white);
		} else if (PgnWriter.blackWinToken.equals(resultToken)) {
			game.setResult(GameResult.win_black);
		} else if (PgnWriter.drawToken.equals(resultToken)) {
			game.setResult(GameResult.draw);
		}
		// A game without moves is dropped, but its controller is still finished.
		if (game.getTotalMoves() > 0) {
			games.add(game.getState());
		}
		game.finish();
	}
}
