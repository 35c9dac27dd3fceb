package net.selvobex.sachy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A game as a record: its history of actions, its properties, result,
 * settings and the tags read from or written to a file.
 */
public final class GameModel {

	/**
	 * The live list is handed out by getHistory, getActions and getEntries, so changes made
	 * through them change this game.
	 */
	private final List history;
	private final Map properties;
	private GameResult result;
	private GameSettings headers;
	private final Map<String, String> tags = new LinkedHashMap<String, String>();
	private boolean locked;

	public GameModel() {
		// Defaults: classic rules, no clocks (-1 for both sides), no increment, a user as White
		// against the machine as Black, round 1.
		this(new ArrayList(), new HashMap(), null,
				new GameSettings(GameVariant.CLASSIC, -1, -1, 0, PlayerType.LocalUser, PlayerType.LocalMachine));
	}

	public GameModel(List actions, Map properties, GameResult result, GameSettings headers) {
		// Both collections are copied, so later changes to the caller's list or map do not reach
		// this game.
		this.history = new ArrayList(actions);
		this.properties = new HashMap(properties);
		this.result = result;
		this.headers = headers;
	}

	public List getHistory() {
		return history;
	}

	public List getActions() {
		return history;
	}

	public List getEntries() {
		return history;
	}

	/** The moves of the history. */
	public List getMoves() {
		List moves = new ArrayList();
		for (Object o : history) {
			// Only MOVE entries count; every other action of the history is left out.
			if (((HistoryEntry) o).getType() == HistoryType.MOVE) {
				moves.add(((HistoryEntry) o).getArgument());
			}
		}
		return moves;
	}

	public Map getProperties() {
		return properties;
	}

	public Map getSavedProperties() {
		return properties;
	}

	public Map<String, String> getTags() {
		return tags;
	}

	public GameResult getResult() {
		return result;
	}

	public void setResult(GameResult result) {
		this.result = result;
	}

	public GameSettings getHeaders() {
		return headers;
	}

	public void setHeaders(GameSettings headers) {
		this.headers = headers;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	/** True once tags of a game were read. */
	public boolean isComplete() {
		// Tags are filled only from a file, so a game built in play reports false.
		return !tags.isEmpty();
	}

	/** A copy of the game. */
	public GameModel getToken() {
		// The constructor gives the copy its own history and property containers, but the entries
		// and the settings are shared.
		GameModel copy = new GameModel(history, properties, result, headers);
		copy.tags.putAll(tags);
		copy.locked = locked;
		return copy;
	}
}
