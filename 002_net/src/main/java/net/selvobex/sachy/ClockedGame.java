package net.selvobex.sachy;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks timed board state and player clocks for games that use a time control.
 */
public final class ClockedGame extends AbstractGame {
	/** The clock models, indexed by color ordinal. */
	private final ClockModel[] clocks = new ClockModel[PieceColor.values().length];
	/** The time the last move was made. */
	private long lastMoveTime;
	/** The current turn start time in milliseconds. */
	private long turnStart;
	/** The number of resets; selects the headers for the next game. */
	private int updateCount = 0;

	/**
	 * Creates a new {@code ClockedGame}.
	 */
	private ClockedGame(Settings headers) {
		super(headers, 2, new Rules(headers));
		// Both clocks exist before create() calls attach, so no later code sees a null clock.
		clocks[PieceColor.black.ordinal()] = new ClockModel();
		clocks[PieceColor.white.ordinal()] = new ClockModel();
	}
	static ClockedGame create(Settings headers) {
		ClockedGame result = new ClockedGame(headers);
		// attach is only reached once the constructor has filled both clock slots.
		result.attach();
		return result;
	}

	/**
	 * Returns the clock model for a color.
	 *
	 * @param event the color ordinal
	 * @return the clock model for that side
	 */
	public final ClockModel replayBoard(final int event) {
		// The argument is used directly as an array index; anything outside the PieceColor
		// ordinals throws ArrayIndexOutOfBoundsException.
		return clocks[event];
	}

	/**
	 * Stores when the current turn began.
	 *
	 * @param value the timestamp in milliseconds, or 0 for the current time
	 */
	final void setTurnStart(final long value) {
		// 0 means "now"; any other value, such as a search start time, is kept, so time already
		// spent is charged.
		turnStart = (value == 0) ? System.currentTimeMillis() : value;
	}

	/**
	 * Updates all player clocks and handles time-based result transitions.
	 *
	 * @return true if the side to move has just run out of time
	 */
	final boolean updateClocks() {
		boolean insufficient = false;
		final PieceColor current = getSideToMove();
		for (final PieceColor color : PieceColor.values()) {
			final ClockModel clock = clocks[color.ordinal()];
			final int remaining = remainingTime(color);
			// While getGameState() is 0, and always for the side not to move, the clock shows the
			// last recorded remaining time.
			if ((getGameState() == 0) || (color != current)) {
				clock.setValue(remaining);
				continue;
			}
			// -1 means this side has no time control, so its clock counts up the seconds of the
			// current turn.
			if (remaining == -1) {
				clock.setValue(elapsedSeconds());
				continue;
			}
			// Example: 300 s recorded and 42 s elapsed shows 258.
			int val = remaining - elapsedSeconds();
			// Clamped at 0; the result is set only while none exists and only when the cursor is
			// on the last history entry.
			if (val <= 0) {
				val = 0;
				if (getResult() == null) {
					// True only on the tick when the clock first drops to 0, because the clock
					// still holds its previous value here.
					insufficient = clock.getValue() != 0;
					if (getCursor() == getCount() - 1)
						setResult(current == PieceColor.white ? GameResult.win_black : GameResult.win_white);
				}
			}
			clock.setValue(val);
		}
		return insufficient;
	}

	/**
	 * Returns the time the last move was made.
	 *
	 * @return the timestamp in milliseconds
	 */
	final long getLastMoveTime() {
		return lastMoveTime;
	}

	/**
	 * Returns the elapsed time in seconds for the current turn.
	 *
	 * @return seconds since the current turn started
	 */
	private int elapsedSeconds() {
		// 0 means no turn is running, so nothing is charged; otherwise whole seconds, e.g. 3500 ms
		// gives 3.
		if (turnStart == 0) return 0;
		else return (int) ((System.currentTimeMillis() - turnStart) / 1000L);
	}

	/**
	 * Returns the most recently recorded remaining time for the requested color.
	 *
	 * @param color the referenced side
	 * @return the remaining time in seconds
	 */
	private int remainingTime(final PieceColor color) {
		// Find the most recent move of this color in history
		for (int i = getCursor(); i > 0; i--) {
			// Walks back from the cursor and takes the first BoardMove of this color; index 0 is
			// not read and other payloads are skipped.
			final Object currentMove = ((HistoryEntry) getMoveList().get(i)).getPayload();
			if (!(currentMove instanceof BoardMove)) continue;
			final BoardMove move = (BoardMove) currentMove;
			if (move.color == color) return move.remaining;
		}
		// Fall back to the initial time plus increment
		return getHeaders().getClockSeconds(color) + getHeaders().getIncrementSeconds();
	}

	/**
	 * Returns the current play status, checking for timeout first.
	 *
	 * @return the current play status
	 */
	@Override
	public final GameStatus getStatus() {
		final PieceColor current = getSideToMove();
		// A timeout needs both a zero clock and a timed side; an untimed side (-1) never times
		// out.
		if ((clocks[current.ordinal()].getValue() == 0) && (getHeaders().getClockSeconds(current) != -1)) {
			return GameStatus.TIMEOUT;
		}
		return super.getStatus();
	}

	/**
	 * Starts a new game, notifying observers of the change.
	 */
	@Override
	protected final void newGame() {
		// Clocks and headers are reset before super.newGame, so observers see the new state when
		// notified.
		resetState(false);
		super.newGame();
		setChanged();
		notifyObservers();
	}

	/**
	 * Resets the state, restarts the turn timer, updates the clocks and applies the headers for the next game.
	 */
	@Override
	protected final void resetState(final boolean collectVariant) {
		super.resetState(collectVariant);
		setTurnStart(0);
		updateClocks();
		// updateCount is incremented before forGame, so the first reset passes 1, the second 2,
		// and so on.
		setHeaders(getHeaders().forGame(++updateCount));
	}

	/**
	 * Resets the game to a blank starting position, notifying observers.
	 */
	@Override
	protected final void clearPosition() {
		resetState(false);
		super.clearPosition();
		setChanged();
		notifyObservers();
	}

	/**
	 * Loads a saved game state, notifying observers with the turn color.
	 */
	@Override
	protected final MoveResult loadState(final GameModel editor, final boolean createNewGame, final boolean dirty) {
		final MoveResult status = super.loadState(editor, createNewGame, dirty);
		// The turn timer restarts at the moment of loading, so time spent before the load is not
		// charged.
		setTurnStart(0);
		setChanged();
		notifyObservers(getSideToMove());
		return status;
	}

	/**
	 * Places a piece in editing mode, notifying observers on success.
	 */
	@Override
	protected final MoveResult placePiece(final BoardMove move) {
		final MoveResult result = super.placePiece(move);
		// null means success; observers are notified only then.
		if (result == null) {
			setChanged();
			notifyObservers();
		}
		return result;
	}

	/**
	 * Sets the move number on the game model and notifies observers.
	 */
	@Override
	protected final void setMoveNumber(final int moveCount) {
		super.setMoveNumber(moveCount);
		setChanged();
		notifyObservers();
	}

	/**
	 * Makes a move on the game model, notifying observers with the move.
	 */
	@Override
	protected final MoveResult makeMove(BoardMove move) {
		final PieceColor color = getSideToMove();
		// Only timed sides stamp the move: the clock plus increment, e.g. 258 s left with a 2 s
		// increment records 260.
		if (getHeaders().getClockSeconds(color) != -1)
			move = move.withRemaining(clocks[color.ordinal()].getValue() + getHeaders().getIncrementSeconds(), color);
		final MoveResult result = super.makeMove(move);
		if (result == null) {
			// The timer restarts only after a successful move; lastMoveTime drives the auto play
			// delay in GameTicker.
			setTurnStart(0);
			lastMoveTime = System.currentTimeMillis();
			setChanged();
			notifyObservers(move);
		}
		return result;
	}

	/**
	 * Sets the cursor position, notifying observers if the position changed.
	 *
	 * @param index the new cursor index
	 * @return true if the cursor position actually changed
	 */
	@Override
	protected final boolean setCursor(final int index) {
		final boolean result = super.setCursor(index);
		if (result) {
			setChanged();
			notifyObservers();
		}
		return result;
	}

	/**
	 * Sets a headers property on the game model.
	 */
	@Override
	protected final void setProperty(final String key, final String value) {
		super.setProperty(key, value);
	}

	/**
	 * Truncates the history at the current cursor position, notifying observers.
	 */
	@Override
	protected final boolean truncateHistory() {
		final boolean result = super.truncateHistory();
		if (result) {
			setChanged();
			notifyObservers();
		}
		return result;
	}

	/**
	 * Sets the headers data, notifying observers if different.
	 *
	 * @param newHeaders the new headers
	 */
	@Override
	protected final void setHeaders(final GameSettings newHeaders) {
		// Equal headers change nothing: the turn timer is not reset and observers are not
		// notified.
		if (!newHeaders.equals(getHeaders())) {
			super.setHeaders(newHeaders);
			setTurnStart(0);
			setChanged();
			notifyObservers(newHeaders);
		}
	}

	/**
	 * Applies the headers for the current game count again.
	 */
	protected final void refreshClock() {
		// Uses the current count without incrementing it, unlike resetState.
		setHeaders(getHeaders().forGame(updateCount));
	}

	/**
	 * Creates an engine state, adding the clock fields when a time control is active.
	 *
	 * @param skillLevel the search value passed on to the engine
	 * @param config the engine options
	 * @return the created state
	 */
	@Override
	protected final BoardState createState(final int skillLevel, final Map config) {
		final PieceColor color = getSideToMove();
		final int remaining = remainingTime(color);
		// Only a timed side to move adds options, and then both sides' times go in, e.g. 300 s
		// becomes 300000 ms. The caller's map is changed in place.
		if (remaining != -1) {
			// Remaining times and increment in milliseconds
			config.put(OptionKeys.depthLimit, remainingTime(PieceColor.white) * 1000);
			config.put(OptionKeys.maxDepthLimit, remainingTime(PieceColor.black) * 1000);
			final int increment = getHeaders().getIncrementSeconds() * 1000;
			// The same increment is written under both keys.
			config.put(OptionKeys.startScore, increment);
			config.put(OptionKeys.startCount, increment);
		}
		return super.createState(skillLevel, config);
	}

	/**
	 * Creates an engine state with no extra options.
	 *
	 * @return the created state
	 */
	protected final BoardState createDefaultState(final int skillLevel) {
		// A new map on each call keeps options from one state out of the next.
		return createState(skillLevel, new HashMap());
	}

	// The game as the controller and the views call it.

	final MoveResult applyMove(final BoardMove move) {
		// applyMove places a piece in editing mode, while tryMove plays a move and charges the
		// clock.
		return placePiece(move);
	}

	final MoveResult tryMove(final BoardMove move) {
		return makeMove(move);
	}

	/** Starts a new game from the start position. */
	final void clear() {
		newGame();
	}

	/** Starts a new game on an empty board. */
	final void start() {
		clearPosition();
	}

	/** Drops the history after the current position. */
	final boolean stepForward() {
		// Drops the entries after the cursor; the cursor itself does not move.
		return truncateHistory();
	}

	final void load(final GameSettings headers) {
		setHeaders(headers);
	}

	final void seek(final int ply) {
		// seek sets the move number; jumpTo is the call that moves the cursor.
		setMoveNumber(ply);
	}

	final boolean jumpTo(final int index) {
		return setCursor(index);
	}

	final GameSettings getCurrentSettings() {
		return getHeaders();
	}

	final GameSettings getPlayers() {
		return getHeaders();
	}

	final GameModel getModel() {
		return snapshot();
	}

	final GameModel getCurrentGame() {
		return snapshot();
	}

	/** The current history index. */
	final int getPosition() {
		return getCursor();
	}

	final int getSelectedIndex() {
		return getCursor();
	}

	final int getMoveCount() {
		// Returns the cursor, not the number of history entries.
		return getCursor();
	}

	/** The number of history entries. */
	final int getLegalMoves() {
		// Returns the number of history entries, like getPlayerCount.
		return getCount();
	}

	final int getPlayerCount() {
		return getCount();
	}

	final PieceColor getTurn() {
		return getSideToMove();
	}

	final PieceColor getActiveColor() {
		return getSideToMove();
	}

	final java.util.List getHistory() {
		return getMoveList();
	}

	final java.util.List getComments() {
		return getRecordedComments();
	}

	final java.util.List getMoveNames() {
		return getRecordedMoves();
	}

	/** The main variation of the engine of the slot. */
	final java.util.List getMovesAt(final int slot) {
		return getMovesFor(slot);
	}

	final java.util.List formatMoves(final java.util.List moves, final int index) {
		return filterRecorded(moves, index);
	}

	final java.util.List find(final java.util.List moves, final int index) {
		return filterRecorded(moves, index);
	}

	final ClockModel getSide(final int colorIndex) {
		return replayBoard(colorIndex);
	}

	final BoardPiece getPiece(final int file, final int rank) {
		return getPieceAt(file, rank);
	}

	/** The number of history entries: the clocks stand still without a game, the first move is not charged; an untimed clock stands still after the end. */
	final int getGameState() {
		// Returns 0 only when no game is in progress and the side to move is untimed.
		return isInProgress() || remainingTime(getSideToMove()) != -1 ? getCount() : 0;
	}

	/** Brings the clocks up to date before the game is written. */
	final void prepare() {
		updateClocks();
	}

	/**
	 * Resets all child boards.
	 */
	@Override
	protected final void resetBoards() {
		super.resetBoards();
	}
}
