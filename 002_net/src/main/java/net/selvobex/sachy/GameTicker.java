package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Timer;

/**
 * Periodically reconciles UI state with the application state.
 */
final class GameTicker implements ActionListener {
	/** The polling timer. */
	private final Timer timer;
	/** The number of ticks waited before asking the engine for a move, or -1. */
	private int retries;
	/** The owning controller. */
	private ChessController owner;
	/**
	 * Creates a new {@code GameTicker}.
	 */
	private GameTicker(ChessController owner) {
		this.owner = owner;
		// -1 means no move delay countdown is running.
		retries = -1;
		// Ticks every 100 ms on the Swing event thread; with an initial delay of 0 the first tick
		// comes at once.
		timer = new Timer(100, this);
		timer.setInitialDelay(0);
		timer.start();
	}

	/**
	 * Restarts the polling timer.
	 */
	protected final void restartTimer() {
		timer.restart();
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		boolean busy = false;
		boolean changed = false;
		boolean machineTurn = false;
		final SearchStatus search = owner.getSession().getSearch();
		if (owner.closed) {
			// While closing, the exit waits until no search is running or the search is idle; the
			// tick returns early either way.
			if ((!search.isRunning()) || (search.isIdle())) {
				owner.game.resetBoards();
				owner.runTask(new ExitTask(this));
			}
			return;
		}
		if (owner.firstRun) {
			owner.setNeedsSetup(false);
			owner.showScreen(owner.homeScreen = new ShowOptions());
		}
		if ((!owner.hasWarning) && (owner.preferences.getSaveError() != null)) {
			owner.setSettingsSaveError(true);
			final MenuItem error = new MenuItem(null, Messages.getString(StringTable.decode("gUJsIvJmEwOOkgOmOUK@@")), Messages.getString(StringTable.decode("YhOYnhMJZwWwYUeBvhOYYgxBA")), null, false);
			owner.showScreen((SettingKind) error);
		}
		if ((!owner.hasError) && (owner.preferences.getLoadError() != null)) {
			owner.setEngineLoadError(true);
			final MenuItem error = new MenuItem(null, Messages.getString(StringTable.decode("wUJsIvJmEwOOkgOmOUK@@")), Messages.getString(StringTable.decode("ghJZIh}0EwwUchwZKg}0gheR@")), null, false);
			owner.showScreen((SettingKind) error);
		}
		if (owner.lowMemory) {
			owner.setIsLowMemory(false);
			final MenuItem error = new MenuItem(null, Messages.getString(StringTable.decode("JUWOMvWw{vww3vx>+dJs5U<@@")), String.format(Messages.getString(StringTable.decode("hUwU+UwBiwO0Ahx+KveBP")), owner.maxMemoryMb), null, false);
			owner.showScreen((SettingKind) error);
		}
		owner.displayWatchStatus();
		if (owner.instanceBlocked) {
			owner.setSafeMode(false);
			final Callback exit = new ExitCallback(this);
			final MenuItem error = new MenuItem(exit, Messages.getString(StringTable.decode("UUw+OvwUKeOoOwOmbenwN")), String.format(Messages.getString(StringTable.decode("ZUO3NUOWuhSUveeZuUnp@")), Messages.getString(Messages.OK_KEY)), null, false);
			owner.showScreen((SettingKind) error);
			// Returns right after the error, so this tick starts no engine work.
			return;
		}
		if ((search.isRunning()) && (search.hasFailed())) {
			// A running search that has failed is killed before its error is shown.
			owner.killEngine();
			final MenuItem error = new MenuItem(null, Messages.getString(StringTable.decode("JUWOMvWw{ww0vew0wdJw|hA@@")), Messages.getString(StringTable.decode("+UwU+UwBevJmkvJUKwnYb")), null, false);
			owner.showScreen((SettingKind) error);
		}
		// Play or show the engine's best move once it is available, waiting after the last move when auto play is on
		if ((search.isRunning()) && (search.hasBestMove()) && (!search.isCancelled()) && (!search.isFinished()) && ((!owner.preferences.getBoolean(ChessStrings.AUTO_PLAY_KEY)) || (System.currentTimeMillis() - owner.game.getLastMoveTime() >= 800))) {
			// The cursor moves to the searched position first, so the move applies to the position
			// the engine analysed.
			owner.game.setCursor(search.getSearchPosition());
			final BoardMove nextMove = search.getEvaluation();
			// Marked finished before it is applied, so this branch cannot fire again for the same
			// move.
			search.markFinished();
			if (search.getCurrentPlayMode() == PlayMode.TahPocitace) {
				owner.game.setTurnStart(search.getStartTime());
				// Clocks are charged from the search start; if that makes time run out, the move
				// is not played.
				if (owner.game.updateClocks()) {
					changed = true;
				} else {
					final MoveResult error;
					if ((error = owner.game.makeMove(nextMove)) != null) {
						owner.session.setDirty(true);
						final MenuItem errorItem = new MenuItem(null, Messages.getString(StringTable.decode("UUOLnvO3ZweW5hOWvUSK@")), Messages.getString(StringTable.decode("OUJmQUJ>ehnBbgOmOUK@@")), null, false);
						owner.showScreen((SettingKind) errorItem);
					} else {
						final String hint = Messages.getString(StringTable.decode("whnm1wWmMhnwgUS&@"));
						// The hint is shown only while busyDepth is 0.
						if (owner.busyDepth == 0) owner.session.getStatus().showMessageText(hint);
						changed = true;
					}
				}
			} else {
				final String hint;
				if ((hint = buildHintText(nextMove)) == null) {
					final MenuItem error = new MenuItem(null, Messages.getString(StringTable.decode("=UOLnvO3ZweW5hOWvUSK@")), Messages.getString(StringTable.decode("OUJmQUJ>ehnBbgOmOUK@@")), null, false);
					owner.showScreen((SettingKind) error);
				} else {
					owner.setStatus(hint);
				}
			}
		}
		// The search has finished: show the hint and start the next analysis if one is pending
		if ((search.isRunning()) && (search.isIdle()) && (search.isFinished())) {
			search.notifyProgress();
			String hint = null;
			if ((search.getCurrentPlayMode() == PlayMode.Poradit) && (!search.isCancelled())) hint = buildHintText(search.getEvaluation());
			if (owner.engineChanged) {
				owner.setAnalysisActive(false);
				// The cursor is saved and restored, so starting the pending analysis leaves the
				// user's view unchanged.
				final int cursor = owner.game.getCursor();
				owner.game.setCursor(search.getSearchPosition());
				final PlayMode mode = search.getCurrentPlayMode();
				final int maxDepth = search.getMaxDepth();
				owner.getSession().notifyProgress(mode, owner.game.createDefaultState(maxDepth), owner.game.getCursor(), owner.game.getSideToMove(), maxDepth);
				owner.game.setCursor(cursor);
			} else {
				owner.getSession().stopGame();
			}
			owner.setStatus(hint);
		}
		if (owner.stopRequested) {
			if (!search.isRunning()) {
				final int maxDepth = PlayMode.Poradit.getValue();
				owner.getSession().notifyProgress(PlayMode.Poradit, owner.game.createDefaultState(maxDepth), owner.game.getCursor(), owner.game.getSideToMove(), maxDepth);
				owner.setStatus(null);
				owner.setFinishRequested(false);
			}
		}
		// Start an engine search when the computer is to move
		if ((owner.guardAccess(PlayerType.LocalMachine)) && (!search.isRunning())) {
			if (owner.session.isUpdating()) busy = true;
			else {
				machineTurn = true;
				// With move delay on, successive ticks set retries to 0 through 8, and the search
				// starts on the tenth tick, about 900 ms later. The turn timer stays reset
				// throughout, so the wait is not charged.
				if ((retries < 8) && (owner.preferences.getBoolean(ChessStrings.MOVE_DELAY_KEY))) {
					if ((retries >= 8) || (retries == -1)) retries = 0;
					else retries++;
					owner.game.setTurnStart(0);
				} else {
					int id = PlayMode.TahPocitace.getValue();
					// When the preferred side is to move, the value comes from Poradit, but the
					// mode passed stays TahPocitace.
					if (owner.preferences.getSide() == owner.game.getSideToMove()) {
						id = PlayMode.Poradit.getValue();
					}
					Map keys = new HashMap();
					if (owner.showHints()) keys.put(OptionKeys.retryCount, owner.preferences.getInt(ChessStrings.RETRY_COUNT_KEY));
					owner.getSession().notifyProgress(PlayMode.TahPocitace, owner.game.createState(id, keys), owner.game.getCursor(), owner.game.getSideToMove(), id);
					if (owner.game.getGameState() != 1) search.setIdle();
					retries = -1;
				}
				owner.setStatus(null);
			}
		}
		search.notifyProgress();

		owner.session.getBusyObservable().setValueIfChanged(busy);
		owner.session.getIdleObservable().setValueIfChanged(
			machineTurn || search.isRunning() && !search.isCancelled() || owner.engineChanged);
		// Clocks run from the search start only while a TahPocitace search runs on the current
		// cursor; otherwise the listed cases reset the turn timer, so nobody is charged.
		if (!search.isRunning() || search.getCurrentPlayMode() != PlayMode.TahPocitace || owner.game.getCursor() != search.getSearchPosition()) {
			if ((!owner.isInProgress() && owner.game.getStatus() != GameStatus.TIMEOUT) || busy || (owner.guardAccess(PlayerType.LocalMachine) && search.isRunning() && (search.getCurrentPlayMode() == PlayMode.Poradit || owner.game.getCursor() != search.getSearchPosition())) || (owner.game.getHeaders().getTurnOwner(owner.game.getSideToMove()) == PlayerType.LocalUser && !owner.isAtLastMove())) {
				owner.game.setTurnStart(0);
			}
		}
		else owner.game.setTurnStart(search.getStartTime());
		// On the tick a clock first reaches 0, the status refreshes, and the turn ends if the
		// engine was searching this position for a move.
		if (owner.game.updateClocks()) {
			changed = true;
			owner.setStatus(null);
			if (search.getSearchPosition() == owner.game.getCursor() && search.getCurrentPlayMode() == PlayMode.TahPocitace) {
				owner.playerTurnFinished();
			}
		}
		if (changed) owner.displayBranchStatus(false);
	}
	private String buildHintText(BoardMove nextMove) {
		List result = owner.getMoveFormatter().find(Arrays.asList(new BoardMove[]{nextMove}), owner.getSession().getSearch().getSearchPosition());
		// null means the move could not be formatted; callers then show an error.
		if (result == null) return null;
		else return String.format(Messages.getString(StringTable.decode("OewodEJ0ZdJLUewWkgWWKEJOuhOR@")), result.get(0));
	}

	/**
	 * The byte only selects this overload; its value is ignored.
	 */
	GameTicker(ChessController owner, byte unused) {
		this(owner);
	}
}
