package net.selvobex.sachy;

import java.util.HashMap;
import java.util.Map;

public final class TimedGame extends BoardPosition {
	private final IntValueObservable[] states;
	private int moveCount;
	private long clockStart;
	private long moveStartTime;

	private TimedGame(Settings settings) {
		super(settings, 2, new NamedGame(settings));
		this.moveCount = 1;
		// One clock observable per colour, indexed by ordinal.
		this.states = new IntValueObservable[Colour.all().length];
		this.states[Colour.black.ordinal()] = new IntValueObservable();
		this.states[Colour.white.ordinal()] = new IntValueObservable();
	}

	static TimedGame create(Settings settings) {
		TimedGame game;
		(game = new TimedGame(settings)).init();
		return game;
	}

	public final IntValueObservable getState(int i) {
		return this.states[i];
	}

	/**
	 * Moves the start back by seconds, and forward by the increment for a side with a time limit.
	 * For example, seconds 1 and increment 2 give a start of now plus 1000 ms.
	 */
	final void startClock(int seconds) {
		int increment = 0;
		if (getTimeControl().getRemainingTime(getTurn()) != -1) {
			increment = getTimeControl().getIncrement();
		}
		this.clockStart = System.currentTimeMillis() - seconds * 1000 + increment * 1000;
	}

	/**
	 * The side to move counts down, or counts up when it has no limit (-1). The other side, or a
	 * frozen clock, shows its stored time.
	 */
	final boolean updateStates(boolean frozen) {
        boolean updated = false;
		Colour turn = getTurn();
		for (Colour colour : Colour.all()) {
			IntValueObservable state = this.states[colour.ordinal()];
			int remainingTime = remainingTime(colour);
			if (colour != turn || frozen) {
				state.setValue(remainingTime);
			} else if (remainingTime == -1) {
				state.setValue(elapsedSeconds());
			} else {
				remainingTime -= elapsedSeconds();
				if (remainingTime <= 0) {
					remainingTime = 0;
					if (getWinner() == null) {
						updated = state.getValue() != 0;
						// The loss is recorded only while the last move is selected.
						if (getMoveIndex() == getTotalMoves() - 1) {
							finish(turn == Colour.white ? GameResult.win_black : GameResult.win_white);
						}
					}
				}
				state.setValue(remainingTime);
			}
		}
		return updated;
	}

	final long getMoveStartTime() {
		return this.moveStartTime;
	}

	private int elapsedSeconds() {
		// A zero start means the clock never started, so no time has elapsed.
		if (this.clockStart == 0) {
			return 0;
		}
		return (int) ((System.currentTimeMillis() - this.clockStart) / 1000);
	}

	private int remainingTime(Colour colour) {
		// Walks back from the current move down to index 1 for that colour's latest move, whose
		// number holds its remaining time. With no such move it falls back to the time control.
		for (int i = getMoveIndex(); i > 0; i--) {
			HistoryEntry entry;
			if ((entry = (HistoryEntry) getHistory().get(i)).getKind() == EntryKind.MOVE) {
				MoveRecord move;
				if ((move = (MoveRecord) entry.getPayload()).getColour() == colour) {
					return move.getNumber();
				}
			}
		}
		return getTimeControl().getRemainingTime(colour);
	}

	@Override
	public final GameEndReason getEndReason() {
		Colour turn = getTurn();
		// A zero clock counts as a timeout only for a side with a time limit.
		if (this.states[turn.ordinal()].getValue() == 0 && getTimeControl().getRemainingTime(turn) != -1) {
			return GameEndReason.TIMEOUT;
		}
		return super.getEndReason();
	}

	final int getHistorySize() {
		Path path;
		// An empty path counts as 1; otherwise squares minus one, so 3 squares give 2.
		if ((path = getCurrentPath()) == Path.EMPTY) {
			return 1;
		}
		return path.getSquares().size() - 1;
	}

	@Override
	protected final void afterMove() {
		// Clocks are frozen and the next time control is applied before the superclass hook and
		// observers run.
		advanceTurn();
		super.afterMove();
		setChanged();
		notifyObservers();
	}

	private void advanceTurn() {
		super.clearPending();
		updateStates(true);
		// moveCount starts at 1 and grows on every move and redo.
		configure(getTimeControl().forMove(this.moveCount++));
	}

	@Override
	protected final void afterRedo() {
		advanceTurn();
		super.afterRedo();
		setChanged();
		notifyObservers();
	}

	@Override
	protected final MoveError load(GameRecord state, boolean option) {
		MoveError makeMove = super.load(state, option);
		startClock(0);
		setChanged();
		notifyObservers();
		return makeMove;
	}

	@Override
	protected final MoveError applyPath(Path path){
		MoveError makeMove;
		if ((makeMove = super.applyPath(path)) == null) {
			setChanged();
			notifyObservers();
		}
		return makeMove;
	}

	@Override
	protected final void jumpTo(int i) {
		super.jumpTo(i);
		setChanged();
		notifyObservers();
	}

	@Override
	protected final MoveError makeMove(Path path) {
		Colour turn = getTurn();
		MoveError makeMove;
		// In timed games the mover's remaining clock value is stored with the move.
		if (getTimeControl().getRemainingTime(turn) != -1) {
			makeMove = super.makeMove(path, this.states[turn.ordinal()].getValue());
		} else {
			makeMove = super.makeMove(path);
		}
		if (makeMove == null) {
			startClock(0);
			this.moveStartTime = System.currentTimeMillis();
			setChanged();
			notifyObservers(path);
		}
		return makeMove;
	}

	@Override
	protected final boolean selectMove(int i) {
		boolean selectMove;
		if (selectMove = super.selectMove(i)) {
			setChanged();
			notifyObservers();
		}
		return selectMove;
	}

	@Override
	protected final void loadRecord(String str, String str2) {
		super.loadRecord(str, str2);
	}

	@Override
	protected final boolean tryUndo() {
		boolean undo;
		if (undo = super.tryUndo()) {
			setChanged();
			notifyObservers();
		}
		return undo;
	}

	@Override
	protected final void resetClock() {
		super.resetClock();
	}

	@Override
	protected final void configure(TimeControl m) {
		super.configure(m);
		startClock(0);
	}

	protected final RunningSearch createTimeLimits(){
		int remainingTime = remainingTime(getTurn());
		Map hashMap = new HashMap();
		if (remainingTime != -1) {
			// The budget is a thirtieth of the remaining time, at least 800 ms per history step.
			// For example, 60 s gives 2000 ms, raised to 2400 ms for size 3.
			long j = (long) (remainingTime * 1000);
			long j2 = j / 30;
			int minimum = 800 * getHistorySize();
			if (j2 < ((long) minimum)) {
				j2 = (long) minimum;
			}
			hashMap.put(Option.moveTime, Long.valueOf(j2));
		}
		return super.buildLimits(hashMap);
	}
}
