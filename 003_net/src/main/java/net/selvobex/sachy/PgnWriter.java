package net.selvobex.sachy;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Objekt zapisujici hru v PGN notaci.
 *
 */
public class PgnWriter extends GameFileFormat {
	
	/**
	 * Takes three int arguments: hours, minutes, seconds.
	 */
	private static String timeFormat = PropertyStore.decodeText("LLSh/LV}iYR2ZGRZK");
	
	public static final String formatName = PropertyStore.decodeText("bdYbn");
	
	static final String whiteWinToken = PropertyStore.decodeText("AIV</");
	static final String blackWinToken = PropertyStore.decodeText("pIk<p");
	static final String drawToken = PropertyStore.decodeText("hXkhnGk<<XF==");
	static final String unknownToken = PropertyStore.decodeText("=X}==");
	static final String ongoingToken = PropertyStore.decodeText("=YR2=");
	static final String starToken = PropertyStore.decodeText("FPF==");

	/**
	 * A single shared instance is created when the class loads.
	 */
	private static final PgnWriter instance = new PgnWriter();
	
	PgnWriter() {

	}

	public static PgnWriter getInstance() {
		return instance;
	}

	/**
	 * Naparsuje udaj o casu z hodnot poctu hodin, minut a sekund.
	 */
	public static int parseTime(String hours, String minutes, String seconds) {
		// For example, "1", "02", "03" gives 3600 + 120 + 3 = 3723. Non-numeric input throws
		// NumberFormatException.
		return (Integer.parseInt(hours) * 3600) + (Integer.parseInt(minutes) * 60) + (Integer.parseInt(seconds));
	}
	
	/**
	 * Vraci naformatovany cas.
	 */
	public static String formatTime(int seconds) {
		// -1 means no time was recorded.
		if (seconds == -1) {
			return PropertyStore.decodeText("1");
		}
		// For example, 3723 splits into 1 hour, 2 minutes and 3 seconds.
		int hours = seconds / 3600;
		seconds = seconds - hours * 3600;
		int minutes = seconds / 60;
		seconds = seconds - minutes * 60;
		return String.format(timeFormat, hours, minutes, seconds);
	}

	public List parseFile(File file, Settings settings) throws IOException, InvalidMoveException {
		return readGame(file, settings, ReadMode.MEZI_TAHY, new NotationParser());
	}
	
	/**
	 * Ulozi stav hry ve formatu PGN do daneho souboru.
	 */
	@Override
	public final void write(File destination, Settings settings, GameRecord state) throws IOException {
		// A fresh controller replays the record, so move texts and tags are rebuilt from the
		// stored history.
		GameController game = GameController.create(settings, new ShortNotationWriter(settings));
		game.loadGame(state, true);
		List<String> notation = game.getMoveTexts();
		// FileWriter replaces the destination's contents and uses the platform default charset.
		BufferedWriter writer = new BufferedWriter(new FileWriter(destination));
		// dopsani povinnych udaju
		game.setTag(PgnTags.event, game.getInfo().getEvent().toString());
		game.setTag(PgnTags.site, Constants.TEXT_A);
		Calendar date = Calendar.getInstance();
		// Calendar months are zero-based, hence the +1. The date written is the current date at
		// write time.
		game.setTag(PgnTags.date, String.format(PropertyStore.decodeText("KblPiSkcHPk{YPNgkGbK="), date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH)));
		game.setTag(PgnTags.plyCount, Integer.toString(game.getInfo().getPlyCount()));
		game.setTag(PgnTags.white, getBasePath(game.getInfo().getPlayerType(Colour.white)));
		game.setTag(PgnTags.black, getBasePath(game.getInfo().getPlayerType(Colour.black)));
		GameResult result = game.getResult();
		String resultVal;
		if (result == GameResult.win_white) {
			resultVal = whiteWinToken;
		}
		else if (result == GameResult.win_black) {
			resultVal = blackWinToken;
		}
		else if (result == GameResult.draw) {
			resultVal = drawToken;
		}
		else {
			// Any result other than a win or a draw gets the unknown token in the header.
			resultVal = unknownToken;
		}
		game.setTag(PgnTags.result, resultVal);
		game.setTag(PgnTags.variant, MoveTypeLabels.getLabel(TimeControlType.STRAIGHT));
		// A base time of -1 means no time control. Otherwise the base time and increment are
		// joined by the separator.
		game.setTag(PgnTags.timeControl, game.getInfo().getBaseTime() == -1 ? TokenSymbols.noValue : (game.getInfo().getBaseTime() + TokenSymbols.rangeSeparator + game.getInfo().getIncrement()));
		// zapis hlavicky
		for (Map.Entry<String, String> tag : orderTags(game.getState().getTags())) {
			writer.write('[');
			writer.write(tag.getKey());
			writer.write(PropertyStore.decodeText("DDF=="));
			writer.write('"');
			writer.write(tag.getValue());
			writer.write('"');
			writer.write(']');
			writer.newLine();
		}
		// jeste jeden novy radek oddelujici hlavicku od obsahu podle specifikace PGN
		writer.newLine();
		// zapis tahu i s casy po tazich
		List<HistoryEntry> history = state.getEntries();
		int i = 0;
		// Move texts and history entries advance together, so there must be no more texts than
		// entries.
		for (String moveText : notation) {
			// An empty move text writes nothing but still uses up one history entry.
			if (moveText.length() > 0) {
				writer.write(moveText);
				writer.write(PropertyStore.decodeText("=DF=="));
			}
			HistoryEntry h = history.get(i);
			int clock;
			// pokud je u tahu ulozen cas, zapiseme jej
			if (h.getKind() == EntryKind.MOVE && (clock = ((MoveRecord) h.getData()).getNumber()) != -1) {
				writer.write('{');
				writer.write('[');
				writer.write(PgnSymbols.clockTag);
				writer.write(PropertyStore.decodeText("=DF=="));
				writer.write(formatTime(clock));
				writer.write(']');
				writer.write('}');
				writer.write(PropertyStore.decodeText("DDF=="));
			}
			i++;
		}
		// zapis vysledku ukoncene partie
		if (state.getResult() == GameResult.win_white) {
			writer.write(whiteWinToken);
		}
		else if (state.getResult() == GameResult.win_black) {
			writer.write(blackWinToken);
		}
		else if (state.getResult() == GameResult.draw) {
			writer.write(drawToken);
		}
		writer.close();
		// The temporary controller is finished only after the file is closed.
		game.finish();
	}
	
	/**
	 * Overi, zda historie hry neobsahuje udalosti vymazani, editace sachovnice ani nastaveni pultahu.
	 */
	public static boolean containsOnlyMoves(GameRecord state) {
		for (HistoryEntry entry : state.getEntries()) {
			// Only these three kinds disqualify a history. An empty history returns true.
			if (entry.getKind() == EntryKind.CLEAR || entry.getKind() == EntryKind.EDIT || entry.getKind() == EntryKind.SET_PULTAHU) {
				return false;
			}
		}
		return true;
	}
	
	@Override
	public String getExtension() {
		return formatName;
	}

	public static String formatHeaders(GameRecord state) {
		Map<String, String> tags = state.getTags();
		// An empty tag map returns a fixed text rather than an empty string.
		if (tags.size() == 0) {
			return PropertyStore.decodeText("HI73Sq}UvWSs}RbZHRCszY7p|WSUgWSwY");
		}
		StringBuilder headers = new StringBuilder();
		for (Map.Entry<String, String> entry : orderTags(tags)) {
			headers.append(entry.getKey()).append(PropertyStore.decodeText("OON2=")).append(entry.getValue()).append(PropertyStore.decodeText("XXU2="));
		}
		// Removes the trailing separator, which relies on the appended suffix being exactly two
		// characters.
		headers.delete(headers.length() - 2, headers.length());
		return headers.toString();
	}
	public static String formatPlayers(GameRecord state) {
		Map<String, String> tags = state.getTags();
		String white = tags.get(PgnTags.white);
		String black = tags.get(PgnTags.black);
		// Falls back to all headers when either player tag is missing.
		if (white == null || black == null) {
			return formatHeaders(state);
		}
		StringBuilder players = new StringBuilder();
		players.append(white);
		players.append(PropertyStore.decodeText("wDqgw"));
		players.append(black);
		return players.toString();
	}
	
	/**
	 * Known tags come first in PgnTags order, then the remaining tags in map iteration order. Each
	 * entry appears once.
	 */
	private static List<Map.Entry<String, String>> orderTags(Map<String, String> tags) {
		List<Map.Entry<String, String>> entries = new ArrayList<Map.Entry<String, String>>();
		for (String tag : PgnTags.tagNames) {
			for (Map.Entry<String, String> entry : tags.entrySet()) {
				if (tag.equals(entry.getKey())) {
					entries.add(entry);
				}
			}
		}
		for (Map.Entry<String, String> entry : tags.entrySet()) {
			if (!Arrays.asList(PgnTags.tagNames).contains(entry.getKey())) {
				entries.add(entry);
			}
		}
		return entries;
	}
	
	/**
	 * Machine players get machinePath plus a suffix, so getPlayerType can recognise them by
	 * prefix.
	 */
	private static String getBasePath(LocalPlayerType playerType) {
		if (playerType == LocalPlayerType.LocalUser) {
			return ConfigPaths.userPath;
		}
		return ConfigPaths.machinePath + Constants.TEXT_A;
	}
	
	/**
	 * Any path not starting with machinePath counts as a local user.
	 */
	static LocalPlayerType getPlayerType(String path) {
		if (path.startsWith(ConfigPaths.machinePath)) {
			return LocalPlayerType.LocalMachine;
		}
		return LocalPlayerType.LocalUser;
	}
	
}
