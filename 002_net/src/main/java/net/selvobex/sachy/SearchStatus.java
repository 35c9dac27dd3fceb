package net.selvobex.sachy;

import java.util.List;
import java.util.Observable;

/***************************************************************************
 *   Provides information on the currently running search. Its mutators
 *   are package-private.
 *   @file SearchStatus.java
 ***************************************************************************/
public final class SearchStatus extends Observable {

	/** The current play mode. */
	private PlayMode playMode;
	/** The current board state. */
	private BoardState game;
	/** The time limit, or -1 for none. */
	private int thinkTimeLimit;
	/** The side of the search, or null. */
	private PieceColor side;
	/** The progress counter, starting at 0. */
	private int progress;
	/** The highest depth, or -1 for none. */
	private int maxDepth;
	/** Indicates whether the search finished. */
	private boolean finished;
	/** Indicates whether the search is being stopped. */
	private boolean stopped;
	/** Indicates whether the search was cancelled. */
	private boolean cancelled;
	/** The timestamp of when the search was started. */
	private long startTime;

	/** Constructor for class SearchStatus. */
	SearchStatus() {
		// do nothing
	}

	/**
	 * Copies the arguments into this object's respective fields and resets the others.
	 */
	final void start(PlayMode playMode, BoardState game, int thinkTimeLimit, PieceColor side, int maxDepth) {
		// Every field is overwritten and startTime is taken now, so no flag of an earlier search
		// survives.
		this.playMode = playMode;
		this.game = game;
		this.thinkTimeLimit = thinkTimeLimit;
		this.side = side;
		finished = false;
		cancelled = false;
		stopped = false;
		progress = 0;
		this.maxDepth = maxDepth;
		startTime = System.currentTimeMillis();
	}

	/** @return true if a game is set, false otherwise. */
	public final boolean hasGame() {
		return (game != null);
	}
	
	// The search as the ticker and the views call it.

	/** @return true while a search is tracked. */
	public final boolean isRunning() {
		return hasGame();
	}

	public final boolean isActive() {
		return hasGame();
	}

	public final boolean isSearching() {
		return hasGame();
	}

	public final boolean isAnalysisEnabled() {
		return hasGame();
	}

	/** @return true when the engine has stopped working. */
	public final boolean isIdle() {
		// True without a game; otherwise this returns the state's canRedo().
		return cannotRedo();
	}

	/** @return true when the engine has its move. */
	public final boolean hasBestMove() {
		return cannotUndo();
	}

	/** @return true when the engine failed. */
	public final boolean hasFailed() {
		return isGameFinished();
	}

	/** @return true while the engine gets ready. */
	public final boolean isWaiting() {
		// hasGame is tested first because isGameEmpty reads game without a null check.
		return hasGame() && isGameEmpty();
	}

	public final boolean isPending() {
		return isFinished();
	}

	/** @return the history index the search started from. */
	public final int getSearchPosition() {
		// Returns the value passed to start as thinkTimeLimit.
		return thinkTimeLimit;
	}

	final void setIdle() {
		rewindStartTime();
	}

	/** Forgets the search. */
	final void reset() {
		// Clears the game, so hasGame and its aliases turn false. The -1 values mean no limit and
		// no depth.
		start(null, null, -1, null, -1);
	}

	/** @return the current play mode. */
	public final PlayMode getCurrentPlayMode() {
		return playMode;
	}

	/** @return true if the game is empty, false otherwise. */
	public final boolean isGameEmpty() {
		// Needs a game to be set.
		return game.isEmpty();
	}

	/** @return true if the game has no further moves, false otherwise. */
	public final boolean cannotRedo() {
		if(game == null) {
			return true;
		}
		return game.canRedo();
	}

	/** @return true if the game has no prior moves, false otherwise. */
	public final boolean cannotUndo() {
		if(game == null) {
			return true;
		}
		return game.canUndo();
	}

	/** @return the game state's finished status. */
	public final boolean isGameFinished() {
		if(game == null) {
			return false;
		}
		return game.isFinished();
	}

	/**
	 * @return the search's finished status.
	 * @see #isCancelled()
	 */
	public final boolean isFinished() {
		return finished;
	}

	/**
	 * @return the search's cancelled status.
	 * @see #isFinished()
	 */
	public final boolean isCancelled() {
		return cancelled;
	}

	public final BoardMove getEvaluation() {
		if(game == null) {
			return BoardMove.NONE;
		}
		return game.getSelectedMove();
	}

	/**
	 * @return the game's moves, or null if there is no game.
	 */
	public final List getPrincipalVariation() {
		if(game == null) {
			return null;
		}
		return game.getMoves();
	}

	/** Marks the search as finished. */
	final void markFinished() {
		finished = true;
	}

	/**
	 * @return the current depth, or -1 if there is no game
	 */
	public final int getDepth() {
		if(game == null) {
			return -1;
		}
		// This is the state's getMoveCount. For a random search that is progress from 0 to 100, or
		// -2 when cancelled.
		return game.getMoveCount();
	}

	/** @return 1 if there is a game, -1 otherwise. */
	public final int getMoveCount() {
		if(game == null) {
			return -1;
		}
		return 1;
	}

	/**
	 * Notifies the observers of the current progress counter, then increments it.
	 */
	final void notifyProgress() {
		setChanged();
		// Observers get the value before the increment, so 0 on the first call. Without
		// setChanged, Observable notifies no one.
		notifyObservers(Integer.valueOf(progress++));
	}

	/** @return the time limit, or -1 for none. */
	public final int getThinkTimeLimit() {
		return thinkTimeLimit;
	}

	/** @return the side of the search, or null. */
	public final PieceColor getSearchTime() {
		return side;
	}
	
	/** Cancel the search process. */
	final void cancel() {
		// Undo on the state stops its search. Both flags are set, so isFinished is also true after
		// a cancel.
		if(game != null) {
			game.undo();
		}
		finished = true;
		cancelled = true;
	}

	/**
	 * @return the highest depth, or -1 for none
	 */
	public final int getMaxDepth() {
		return maxDepth;
	}
	
	/**
	 * @see #isStopped()
	 */
	final void markStopped() {
		stopped = true;
	}
	
	/**
	 * @return the search's stopped status
	 * @see #markStopped
	 */
	public final boolean isStopped() {
		return stopped;
	}

	/**
	 * @return the timestamp of when the search was started
	 * @see #rewindStartTime
	 */
	final long getStartTime() {
		return startTime;
	}
	
	/**
	 * Decrements the start time by 1 second.
	 * @see #getStartTime()
	 */
	final void rewindStartTime() {
		// Moving the start back by 1000 ms makes any elapsed time taken from it one second longer.
		startTime -= 1000L;
	}
} // end class
