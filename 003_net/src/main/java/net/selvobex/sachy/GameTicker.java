package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.Timer;

/**
 * Swing timer callback that fires every 100 ms from construction, with no initial delay. It
 * applies search results, starts machine moves and refreshes the clocks.
 */
final class GameTicker implements ActionListener {
	private ChessApp game;
	private final Timer timer;
	private int ticksSinceMove;

	GameTicker(ChessApp game) {
		this.game = game;
		// -1 means no pre-search countdown is running.
		this.ticksSinceMove = -1;
		this.timer = new Timer(100, this);
		this.timer.setInitialDelay(0);
		this.timer.start();
	}

	protected final void restart() {
		this.timer.restart();
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		boolean showPieceChooser = false;
		boolean needsRedraw = false;
		boolean shouldAdvance = false;
		GameState uiState;
		// A paused search is applied only after the minimum think time when auto-save is on. That
		// minimum is 800 ms per history step.
		if ((uiState = this.game.getUi().getState()).hasSearch() && uiState.isPaused() && !uiState.isDone() && (!this.game.settings.getBoolean(SettingKeys.autoSaveKey) || System.currentTimeMillis() - this.game.game.getMoveStartTime() >= 800 * this.game.game.getHistorySize())) {
			this.game.game.selectMove(uiState.getStep());
			Path result = uiState.getResult();
			uiState.markStopped();
			if (uiState.getMode() == AnalysisMode.TahPocitace) {
				if (this.game.game.updateStates(false)) {
					shouldAdvance = true;
				} else {
					MoveError makeMove;
					if ((makeMove = this.game.game.makeMove(result)) != null) {
						showStatus(Localization.getString(PropertyStore.decodeText("KKYwdWJwuKY{qYYZi")));
						this.game.ui.showFinished(true);
					} else {
						showStatus(Localization.getString(PropertyStore.decodeText("bKiUgSbU1KiSWZLc=")));
						shouldAdvance = true;
					}
				}
			} else {
				this.game.updateStatus(describeMove(result));
			}
		}
		if (uiState.hasSearch() && uiState.isStopped() && uiState.isDone()) {
			uiState.notifyMove();
			String str = null;
			if (uiState.getMode() == AnalysisMode.Poradit && !uiState.isCompleted()) {
				str = describeMove(uiState.getResult());
			}
			if (this.game.needsRepaint) {
				this.game.finishMove(false);
				int moveIndex = this.game.game.getMoveIndex();
				// Selects the search's step so startSearch gets that index, then restores the
				// viewed index.
				this.game.game.selectMove(uiState.getStep());
				this.game.getUi().startSearch(uiState.getMode(), this.game.game.createTimeLimits(), this.game.game.getMoveIndex(), this.game.game.getTurn());
				this.game.game.selectMove(moveIndex);
			} else {
				this.game.getUi().stopAutoPlay();
			}
			this.game.updateStatus(str);
		}
		if (this.game.isLocalTurn(LocalPlayerType.LocalMachine) && !uiState.hasSearch()) {
			if (this.game.ui.isWaiting()) {
				showPieceChooser = true;
			} else {
				needsRedraw = true;
				// Ticks are 100 ms, so a history size of 2 gives 1600 ms, or 16 ticks, before the
				// search starts.
				int delayTicks = (800 * this.game.game.getHistorySize()) / 100;
				// The debug setting skips the countdown and starts the search at once.
				if (this.ticksSinceMove < delayTicks && !this.game.settings.getBoolean(SettingKeys.debugKey)) {
					// A -1 counter starts a new countdown at 0; otherwise it adds one tick.
					if (this.ticksSinceMove >= delayTicks || this.ticksSinceMove == -1) {
						this.game.game.startClock(0);
						this.ticksSinceMove = 0;
					} else {
						this.game.game.startClock(0);
						this.ticksSinceMove++;
					}
				} else {
					this.game.game.startClock(1);
					this.game.getUi().startSearch(AnalysisMode.TahPocitace, this.game.game.createTimeLimits(), this.game.game.getMoveIndex(), this.game.game.getTurn());
					this.ticksSinceMove = -1;
				}
				this.game.updateStatus(null);
			}
		}
		uiState.notifyMove();
		this.game.ui.getWaitingCheck().setValue(Boolean.valueOf(showPieceChooser));
		this.game.ui.getRepaintCheck().setValue(Boolean.valueOf(needsRedraw || ((uiState.hasSearch() && !uiState.isCompleted()) || this.game.needsRepaint)));
		// Clocks freeze when the game ended other than by timeout, or while a piece choice is
		// pending. They also freeze when the machine is to move but a hint is shown or another
		// move is viewed.
		boolean shouldStop = (!this.game.isGameRunning() && this.game.game.getEndReason() != GameEndReason.TIMEOUT) || showPieceChooser || (this.game.isLocalTurn(LocalPlayerType.LocalMachine) && (uiState.getMode() == AnalysisMode.Poradit || this.game.game.getMoveIndex() != uiState.getStep()));
		// updateStates returns true only the first time a running clock reaches zero.
		if (this.game.game.updateStates(shouldStop)) {
			this.game.updateStatus(null);
			if (uiState.getStep() == this.game.game.getMoveIndex() && uiState.getMode() == AnalysisMode.TahPocitace) {
				this.game.stopTimer();
			}
			shouldAdvance = true;
		}
		if (shouldAdvance) {
			this.game.afterUndo(false);
		}
	}

	private void showStatus(String message) {
		// Status messages are dropped while pendingTasks is nonzero.
		if (this.game.pendingTasks == 0) {
			this.game.ui.getStatusText().showStatus(message);
		}
	}

	private String describeMove(Path path) {
		return String.format(Localization.getString(PropertyStore.decodeText("CYSoqVJ&{qJpZYSb|Wbb}VJ3dK3C=")), this.game.getGame().formatMoves(Arrays.asList(path), this.game.getUi().getState().getStep()).get(0));
	}
}
