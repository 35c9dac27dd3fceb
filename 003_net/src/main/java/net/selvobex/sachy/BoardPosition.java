package net.selvobex.sachy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;

/**
 * The game: its history of actions with a cursor, its tags, result and setup, and the engines on which the
 * history is played up to the cursor. The first engine answers the questions about the position; a search for a
 * side runs on the engine of that side.
 */
public abstract class BoardPosition extends Observable implements Observer {

	/**
	 * Engine 0 answers the position queries. With two engines each side searches on its own
	 * engine.
	 */
	private final Game[] engines;
	private final Settings settings;
	private final GameObserver notationWriter;

	/**
	 * The cursor is the index of the entry whose position the engines show; -1 means before the
	 * first entry.
	 */
	private final List history = new ArrayList();
	/** ply number reached after each history entry */
	private final List plies = new ArrayList();
	private final Map tags = new LinkedHashMap();
	private GameResult result;
	private TimeControl timeControl;
	private int cursor = -1;

	protected BoardPosition(Settings settings, int count, GameObserver notationWriter) {
		this.engines = new Game[count];
		this.settings = settings;
		this.notationWriter = notationWriter;
		// The setup starts from the one in the settings.
		this.timeControl = settings.getCurrentGameSetup();
	}

	/** Creates the engines and starts to follow the engine settings. */
	protected void init() {
		for (int i = 0; i < engines.length; i++) {
			loadEngine(i);
		}
		// Follows the settings only after every engine exists, because update reloads engines by
		// index.
		settings.addObserver(this);
		// Needs the engines, since it resets each of them.
		clearPending();
	}

	protected final void initialize() {
		init();
	}

	/** Stops the searches and the following of the settings. */
	protected void finish() {
		for (int i = 0; i < engines.length; i++) {
			engines[i].finish();
		}
		settings.deleteObserver(this);
	}

	// ---- position ----

	public static Colour colorAt(int file, int rank) {
		// A square whose file plus rank is even is white: (0,0) is white and (1,0) is black.
		return (file + rank) % 2 == 0 ? Colour.white : Colour.black;
	}

	public static Colour of(int file, int rank) {
		return colorAt(file, rank);
	}

	/** Piece on a square of the board or of the tray, or null. */
	public final BoardPiece pieceAt(int file, int rank) {
		return engines[0].getBoard(file, rank);
	}

	/** The piece moved by the move at the cursor, or null. */
	public final BoardPiece getBoard() {
		return engines[0].getBoard();
	}

	/** Number of pieces of the colour that are off the board. */
	public final int getCount(Colour colour) {
		int count = 0;
		// Scans the 12 squares of the tray row that belongs to the colour.
		for (int file = 0; file < 12; file++) {
			if (pieceAt(file, colour.getBaseRow()) != null) {
				count++;
			}
		}
		return count;
	}

	public final Colour getTurn() {
		return engines[0].getTurn();
	}

	public final Colour getCurrentSide() {
		return getTurn();
	}

	public final Colour getSideToMove() {
		return getTurn();
	}

	public final Colour getHumanColor() {
		return getTurn();
	}

	/** Ply number of the position; even when black is to move. */
	public final int getDepth() {
		return engines[0].getFullMoves();
	}

	public final void setDepth(int ply) {
		jumpTo(ply);
	}

	public GameEndReason getEndReason() {
		return engines[0].getHistory();
	}

	/** The game goes on at the cursor. */
	public final boolean isActive() {
		// The result is hidden before the end of the history, so a game viewed at an earlier point
		// counts as going on.
		return getEndReason() == GameEndReason.PRUBEH && getResult() == null;
	}

	protected boolean isGameOver() {
		return !isActive();
	}

	/** Legal moves of the side to move, as paths. */
	public final List getMoves() {
		if (!isActive()) {
			return Collections.emptyList();
		}
		return engines[0].getLegalMoves();
	}

	public final List getPaths() {
		return getMoves();
	}

	/** The pieces taken by the move at the cursor, on their way to the tray. */
	public final List getLegalMoves() {
		return engines[0].getPieces();
	}

	/** Path of the move at the cursor, or {@link Path#EMPTY}. */
	public final Path getLastMove() {
		// Before the first entry, or at an entry that is not a move, there is no last move.
		if (cursor < 0) {
			return Path.EMPTY;
		}
		HistoryEntry entry = (HistoryEntry) history.get(cursor);
		if (entry.getKind() != EntryKind.MOVE) {
			return Path.EMPTY;
		}
		return ((MoveRecord) entry.getPayload()).getPath();
	}

	public final Path getCurrentPath() {
		return getLastMove();
	}

	// ---- record ----

	public final List getHistory() {
		return Collections.unmodifiableList(history);
	}

	public final int getCurrentIndex() {
		return cursor;
	}

	public final int getMoveIndex() {
		return cursor;
	}

	public final int getTotalMoves() {
		return history.size();
	}

	public final int getMoveCount() {
		return history.size();
	}

	public final int getPieces() {
		return history.size();
	}

	protected boolean isValidIndex(int index) {
		return index >= 0 && index < history.size();
	}

	public final GameResult getResult() {
		// The result belongs only to the last entry of the history.
		if (cursor < history.size() - 1) {
			return null;
		}
		return result;
	}

	public final GameResult getWinner() {
		return getResult();
	}

	protected void setResult(GameResult result) {
		this.result = result;
	}

	protected final void finish(GameResult result) {
		setResult(result);
	}

	public final TimeControl getTimeControl() {
		return timeControl;
	}

	public final TimeControl getInfo() {
		return timeControl;
	}

	/** The setup of the game, from which a changed one is made. */
	public final TimeControl startNewGame() {
		return timeControl;
	}

	public final void setTimeControl(TimeControl timeControl) {
		configure(timeControl);
	}

	protected void configure(TimeControl timeControl) {
		this.timeControl = timeControl;
	}

	protected void setListener(TimeControl timeControl) {
		configure(timeControl);
	}

	/** The record of the game. */
	public final GameRecord getState() {
		return new GameRecord(history, tags, result, timeControl);
	}

	public final GameRecord getGameState() {
		return getState();
	}

	protected void loadRecord(String key, String value) {
		// A null value removes the tag.
		if (value == null) {
			tags.remove(key);
		} else {
			tags.put(key, value);
		}
	}

	protected void setTag(String key, String value) {
		loadRecord(key, value);
	}

	// ---- notation ----

	public final List getMoveNames() {
		return notationWriter.getMoves();
	}

	public final List getMoveTexts() {
		return notationWriter.getMoves();
	}

	public final List getNotes() {
		return notationWriter.getHistory();
	}

	/** Texts of the paths as played from the position after the history entry of the index. */
	public final List formatMoves(List paths, int index) {
		// An index outside the history falls back to the ply of the current position.
		int ply = index >= 0 && index < plies.size() ? ((Integer) plies.get(index)).intValue() : getDepth();
		return notationWriter.getMovesFrom(paths, ply);
	}

	public final List toNotation(List paths, int index) {
		return formatMoves(paths, index);
	}

	/** Main variation of the last search of the engine of a side. */
	public final List findMoves(Object side) {
		return engines[engineIndex((Colour) side)].getMoves();
	}

	// ---- actions ----

	/** Starts the record anew, keeping its tags; the next action begins the game. */
	protected void clearPending() {
		cursor = -1;
		history.clear();
		plies.clear();
		result = null;
		// The notation writer may be null; every use checks for it.
		if (notationWriter != null) {
			notationWriter.update();
		}
		for (int i = 0; i < engines.length; i++) {
			// Each engine goes back to the empty board that replay starts from.
			engines[i].save();
		}
	}

	protected void reset() {
		clearPending();
	}

	/** A new game from the start position. */
	protected void afterMove() {
		execute(new HistoryEntry(EntryKind.NEW, null));
	}

	/** An empty board. */
	protected void afterRedo() {
		execute(new HistoryEntry(EntryKind.CLEAR, null));
	}

	protected void nextTurn() {
		clearPending();
		afterMove();
	}

	protected void clearBoard() {
		clearPending();
		afterRedo();
	}

	public final void resumeClocks() {
		afterMove();
	}

	public final void pauseClocks() {
		afterRedo();
	}

	protected MoveError makeMove(Path path) {
		return makeMove(path, -1);
	}

	/** A move by the rules; the clock is the time left to the mover, -1 without clock. */
	protected MoveError makeMove(Path path, int clock) {
		// The side is read before the move changes it.
		Colour turn = getTurn();
		// Engine 0 completes the path before it is recorded, so every engine and every later
		// replay gets the full path.
		Path full = engines[0].completeMove(path);
		return execute(new HistoryEntry(EntryKind.MOVE, new MoveRecord(full, turn, clock)));
	}

	protected MoveError movePiece(Path path, int clock) {
		return makeMove(path, clock);
	}

	public final MoveError tryMovePath(Path path) {
		return makeMove(path);
	}

	/** A piece placed, moved or taken off the board without the rules. */
	protected MoveError applyPath(Path path) {
		return execute(new HistoryEntry(EntryKind.EDIT, path));
	}

	protected MoveError validateMove(Path path) {
		return applyPath(path);
	}

	public final MoveError trySelectPath(Path path) {
		return applyPath(path);
	}

	/** Sets the ply number and with it the side to move. */
	protected void jumpTo(int ply) {
		execute(new HistoryEntry(EntryKind.SET_PULTAHU, Integer.valueOf(ply)));
	}

	protected void selectSquare(int ply) {
		jumpTo(ply);
	}

	/** Gives the move to the other side. */
	protected void switchSide() {
		// Flipping the lowest bit flips the side to move: ply 6 becomes 7 and 7 becomes 6.
		jumpTo(getDepth() ^ 1);
	}

	/** Moves the cursor; true if the position changed. */
	protected boolean selectMove(int index) {
		int size = history.size();
		// The index is clamped to the history. Below 0 it goes to the first entry, or to -1 when
		// the history is empty.
		if (index >= size) {
			index = size - 1;
		} else if (index < 0) {
			index = size > 0 ? 0 : -1;
		}
		if (index == cursor) {
			return false;
		}
		cursor = index;
		// Every engine is played again from the empty board up to the new cursor.
		for (int i = 0; i < engines.length; i++) {
			replay(i);
		}
		return true;
	}

	/** Drops the history after the cursor; true if something was dropped. */
	protected boolean tryUndo() {
		boolean dropped = false;
		// Dropping the end of the history also drops the result, which belongs to the last entry.
		while (history.size() > cursor + 1) {
			history.remove(history.size() - 1);
			plies.remove(plies.size() - 1);
			result = null;
			dropped = true;
		}
		if (notationWriter != null) {
			notationWriter.onSelect(cursor + 1);
		}
		return dropped;
	}

	public final void redo() {
		tryUndo();
	}

	/** Plays the engines up to the cursor again. */
	protected void resetClock() {
		for (int i = 0; i < engines.length; i++) {
			replay(i);
		}
	}

	protected void setMoves(List entries) {
		clearPending();
		for (Iterator it = entries.iterator(); it.hasNext();) {
			execute((HistoryEntry) it.next());
		}
	}

	/** Takes over a game record; the tags too if asked. */
	protected MoveError load(GameRecord state, boolean withTags) {
		clearPending();
		MoveError error;
		for (Iterator it = state.getEntries().iterator(); it.hasNext();) {
			// Stops at the first entry that fails. The tags, result and setup are then left as
			// they were before the load.
			if ((error = execute((HistoryEntry) it.next())) != null) {
				return error;
			}
		}
		// The old tags are removed even when the record's tags are not taken.
		tags.clear();
		if (withTags) {
			tags.putAll(state.getTags());
		}
		// A result stored in the record takes over the one that execute worked out; otherwise that
		// one stays.
		if (state.getResult() != null) {
			result = state.getResult();
		}
		if (state.getHeader() != null) {
			configure(state.getHeader());
		}
		return null;
	}

	protected MoveError loadGame(GameRecord state, boolean withTags) {
		return load(state, withTags);
	}

	public final MoveError applyState(GameRecord state, boolean withTags) {
		return load(state, withTags);
	}

	/** Stops the searches before the game is stored. */
	public final void prepareSave() {
		for (int i = 0; i < engines.length; i++) {
			engines[i].finish();
		}
	}

	/** Starts a search for the side to move with the options of that side and the given extra ones. */
	protected RunningSearch buildLimits(Map extra) {
		Colour turn = getTurn();
		Properties options = settings.getEngines()[turn.ordinal()].copyProperties();
		// The extra options override those of the side for this search.
		options.putAll(extra);
		return engines[engineIndex(turn)].loadGame(options);
	}

	// ---- settings ----

	@Override
	public void update(Observable o, Object arg) {
		for (int i = 0; i < engines.length; i++) {
			// Only the engine whose setting changed is reloaded.
			if (SettingKeys.engineKeys[i].equals(arg)) {
				loadEngine(i);
			}
		}
	}

	// ---- internals ----

	private int engineIndex(Colour side) {
		// With one engine both sides use index 0. With two, black uses 0 and white uses 1.
		return side.ordinal() % engines.length;
	}

	private void loadEngine(int index) {
		GameFactory factory = (GameFactory) LanguageRegistry.getByName(settings.getString(SettingKeys.engineKeys[index]));
		// An unknown engine name falls back to the default language.
		if (factory == null) {
			factory = (GameFactory) LanguageRegistry.getByName(LanguageRegistry.defaultLanguage);
		}
		if (engines[index] != null) {
			// The old engine's search is stopped before it is replaced.
			engines[index].finish();
		}
		engines[index] = factory.createEngine();
		// The new engine is brought to the position at the cursor.
		replay(index);
	}

	private MoveError replay(int index) {
		engines[index].save();
		MoveError error;
		// Stops at the first entry that fails, which leaves the engine at that point.
		for (int i = 0; i <= cursor && i < history.size(); i++) {
			if ((error = apply((HistoryEntry) history.get(i), engines[index])) != null) {
				return error;
			}
		}
		return null;
	}

	private static MoveError apply(HistoryEntry entry, Game engine) {
		switch (entry.getKind()) {
		case NEW:
			engine.startNewGame();
			return null;
		case MOVE:
			return engine.makeMove(((MoveRecord) entry.getPayload()).getPath());
		case CLEAR:
			engine.save();
			return null;
		case EDIT:
			return engine.setPiece((Path) entry.getPayload());
		case SET_PULTAHU:
			engine.setFullMoves(((Integer) entry.getPayload()).intValue());
			return null;
		default:
			throw new IllegalArgumentException(String.valueOf(entry.getKind()));
		}
	}

	/** Plays a new action on every engine and records it after the cursor. */
	private MoveError execute(HistoryEntry entry) {
		// The ply before the action, taken at the cursor; 0 when the history is empty.
		int plyBefore = cursor >= 0 ? ((Integer) plies.get(cursor)).intValue() : 0;
		MoveError error;
		for (int i = 0; i < engines.length; i++) {
			if ((error = apply(entry, engines[i])) != null) {
				// An engine refused the action, so the engines that already took it are replayed.
				// The history stays unchanged.
				for (int j = 0; j < i; j++) {
					replay(j);
				}
				return error;
			}
		}
		// A new action drops every entry after the cursor first.
		tryUndo();
		history.add(entry);
		// Stores the ply that engine 0 reached after the action.
		plies.add(Integer.valueOf(engines[0].getFullMoves()));
		if (notationWriter != null) {
			notationWriter.onMove(entry, plyBefore);
		}
		++cursor;
		GameEndReason reason = getEndReason();
		switch (reason) {
		case NO_PIECES:
		case NO_MOVES:
		case TIMEOUT:
			// The side to move has lost: with white to move and no moves left, black wins.
			result = getTurn() == Colour.white ? GameResult.win_black : GameResult.win_white;
			break;
		case TROJ:
		case NO_PROGRESS:
			result = GameResult.draw;
			break;
		default:
			// Any other reason means no result yet.
			result = null;
		}
		return null;
	}
}
