package net.selvobex.sachy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A game without clocks, on which game files are read, written and
 * converted. Moves made through {@link #makeMove(BoardMove)} follow the rules,
 * those made through {@link #tryMove(BoardMove)} place pieces as in edit mode.
 */
final class GameHistory extends AbstractGame {

	/**
	 * Kept apart from the board and added to the model in getModel.
	 */
	private final Map<String, String> tags = new LinkedHashMap<String, String>();

	/** The history index that {@link #undoAll()} goes back to. */
	private int limit = -1;

	/** The players of the program, without clocks: the headers of a game read from a file. */
	private final GameSettings defaultHeaders;

	private GameHistory(Settings settings, MoveRecorder recorder) {
		super(settings, 1, recorder);
		defaultHeaders = settings.getUntimedTimeControl();
	}

	static GameHistory create(Settings settings, MoveRecorder recorder) {
		GameHistory result = new GameHistory(settings, recorder);
		// The game is attached before its headers are set.
		result.attach();
		result.setHeaders(result.defaultHeaders);
		return result;
	}

	/** Replaces the game by the given one, with its tags. */
	final MoveResult replay(GameModel game, boolean whiteDown, boolean withProperties) {
		// The tags are replaced, not merged.
		tags.clear();
		tags.putAll(game.getTags());
		return loadState(game, whiteDown, withProperties);
	}

	final MoveResult load(GameModel game, boolean whiteDown, boolean withProperties) {
		return replay(game, whiteDown, withProperties);
	}

	/** The game with its tags. */
	final GameModel getModel() {
		GameModel model = snapshot();
		// A key in both maps takes this history's value.
		model.getTags().putAll(tags);
		return model;
	}

	/** The recorded name of each action. */
	final List getEntries() {
		return getRecordedMoves();
	}

	final GameSettings getGame() {
		return getHeaders();
	}

	final void setTag(String key, String value) {
		if (value == null) {
			tags.remove(key);
		} else {
			tags.put(key, value);
		}
	}

	/** The number of actions. */
	final int getDepth() {
		return getCount();
	}

	final int getSize() {
		return getCount();
	}

	/** Remembers the history index that the moves read so far reached. */
	final void setPending(int index) {
		setLimit(index);
	}

	/** Starts an empty game; with start, from the start position. */
	final void reset(boolean start) {
		resetState(false);
		replaceHistory(new ArrayList());
		setResult(null);
		setHeaders(defaultHeaders);
		tags.clear();
		// Without start, the board is left as resetState leaves it.
		if (start) {
			newGame();
		}
	}

	/** Clears the board. */
	final void reset() {
		clearPosition();
	}

	/** Sets up the start position. */
	final void start() {
		newGame();
	}

	@Override
	protected final MoveResult makeMove(BoardMove move) {
		return super.makeMove(move);
	}

	/** Moves or places a piece without the rules. */
	final MoveResult tryMove(BoardMove move) {
		return placePiece(move);
	}

	final BoardPiece getPiece(int file, int rank) {
		return getPieceAt(file, rank);
	}

	final PieceColor getTurnColor() {
		return getSideToMove();
	}

	final void setEnPassantSquare(int file, int rank) {
		setEnPassant(file, rank);
	}

	/** Sets the number of half-moves played. */
	final void setLevel(int ply) {
		setMoveNumber(ply);
	}

	final int getEnPassantSquare() {
		return getEpFile();
	}

	final int getHalfmoveClock() {
		return getEpRank();
	}

	/** The number of actions, used as the last history index. */
	final int getMoveCount() {
		return getCount();
	}

	final int getPly() {
		return getMoveNumber();
	}

	final void goToPly(int index) {
		setCursor(index);
	}

	final void setLimit(int index) {
		limit = index;
	}

	/** Goes back to the limit and drops the actions after it. */
	final void undoAll() {
		// Goes to the limit first, so the truncation drops everything after it.
		setCursor(limit);
		truncateHistory();
	}

	/** Records the clock of the last move. */
	final void setLastClock(int seconds) {
		// Works on a copy and then replaces the whole history. Nothing changes when the last entry
		// is not a move.
		List list = new ArrayList(getMoveList());
		int last = list.size() - 1;
		if (last < 0 || ((HistoryEntry) list.get(last)).getType() != HistoryType.MOVE) {
			return;
		}
		BoardMove move = (BoardMove) ((HistoryEntry) list.get(last)).getArgument();
		// The time belongs to the side opposite the side to move, which is the side that just
		// moved.
		list.set(last, new HistoryEntry(HistoryType.MOVE, move.withRemaining(seconds, getSideToMove().opposite())));
		replaceHistory(list);
	}

	final void close() {
		detach();
	}

	final void release() {
		detach();
	}
}
