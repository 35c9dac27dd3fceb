package net.selvobex.sachy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Record of a game as it goes to and comes from a file: the history, the tags, the result and the setup.
 */
public final class GameRecord {
	private final List entries;
	private final Map tags;
	private final GameResult result;
	private final TimeControl header;

	public GameRecord(List entries, Map tags, GameResult result, TimeControl header) {
		// Copies are taken, so later changes to the caller's list or map do not show here.
		// LinkedHashMap keeps the tag order.
		this.entries = Collections.unmodifiableList(new ArrayList(entries));
		this.tags = Collections.unmodifiableMap(new LinkedHashMap(tags));
		this.result = result;
		this.header = header;
	}

	public final List<HistoryEntry> getEntries() {
		return entries;
	}

	/**
	 * This is the same list as getEntries and holds every entry kind, not only moves.
	 */
	public final List<HistoryEntry> getMoves() {
		return entries;
	}

	public final Map<String, String> getTags() {
		return tags;
	}

	public final GameResult getResult() {
		return result;
	}

	public final TimeControl getHeader() {
		return header;
	}

	@Override
	public final String toString() {
		// Only the headers are formatted, not the moves.
		return PgnWriter.formatHeaders(this);
	}
}
