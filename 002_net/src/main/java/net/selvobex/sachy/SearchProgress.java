package net.selvobex.sachy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Tracks the state of an engine search and estimates its progress.
 */
final class SearchProgress implements BoardState {
	/** The time limit in milliseconds; used when positive. */
	private final long timeLimit;
	/** The depth limit; used when positive and no time limit is set. */
	private final int depth;
	/** Two raised to the depth limit. */
	private final double maxNodes;
	/** Whether the search has completed. */
	private volatile boolean completed = false;
	/** Whether the search has been stopped. */
	private volatile boolean stopped = false;
	/** Whether the tracker is marked ready. */
	private volatile boolean ready = false;
	/** Whether the search was aborted. */
	private volatile boolean aborted = false;
	/** The time the search was started. */
	private volatile long startTime = Long.MAX_VALUE;
	/** The depth reached so far. */
	private volatile int currentDepth;
	/** The start time captured for the progress estimate. */
	private long effectiveStart = Long.MAX_VALUE;
	/** The best move found so far. */
	private volatile BoardMove bestMove = BoardMove.NONE;
	/** The current line of moves. */
	private volatile List moves = new ArrayList();
	/** The depth seen at the last progress estimate. */
	private int lastDepth = -1;
	/** The time the last depth change was seen. */
	private long lastTime = 0;
	/** The estimated progress gain per millisecond. */
	private double rate = 0;
	/** Two raised to the last seen depth. */
	private double nodesAtDepth = 0;
	/** The progress value reached at the next depth. */
	private long nextThreshold = 0;
	/** The thread running the search. */
	private Thread worker;

	/**
	 * Creates a new {@code SearchProgress}.
	 */
	SearchProgress(final long timeLimit, final int depth) {
		this.timeLimit = timeLimit;
		this.depth = depth;
		// Example: depth 10 gives 1024. Only used when depth is positive.
		maxNodes = Math.pow(2, this.depth);
	}

	/**
	 * Returns the thinking time limit in milliseconds.
	 *
	 * @return the time limit
	 */
	final long getTimeLimit() {
		return timeLimit;
	}

	/**
	 * Returns the search depth limit.
	 *
	 * @return the depth limit
	 */
	final int getDepth() {
		return depth;
	}

	/**
	 * Returns whether the tracker is marked ready.
	 *
	 * @return true if ready
	 */
	@Override
	public final boolean isEmpty() {
		return ready;
	}

	/**
	 * Marks this progress tracker as ready for use.
	 */
	final void markReady() {
		ready = true;
	}

	/**
	 * Starts progress tracking from a given start time.
	 */
	final void begin(final long time) {
		// begin clears ready; a start time of Long.MAX_VALUE reads as not started.
		ready = false;
		startTime = time;
	}

	/**
	 * Sets the current search depth.
	 */
	final void setCurrentDepth(final int depth) {
		this.currentDepth = depth;
	}

	/**
	 * Returns whether the search has completed.
	 *
	 * @return true if completed
	 */
	@Override
	public final boolean canUndo() {
		return completed;
	}

	/**
	 * Sets the background search worker thread.
	 */
	final void setWorker(final Thread w) {
		worker = w;
	}

	/**
	 * Returns whether the background worker is no longer alive.
	 *
	 * @return true if idle
	 */
	@Override
	public final boolean canRedo() {
		// setWorker must be called first, or this throws NullPointerException.
		if (!worker.isAlive()) return true;
		else return false;
	}

	/**
	 * Returns whether the search has been stopped.
	 *
	 * @return true if stopped
	 */
	@Override
	public final boolean isFinished() {
		return stopped;
	}

	/**
	 * Returns the currently selected move.
	 *
	 * @return selected move
	 */
	@Override
	public final BoardMove getSelectedMove() {
		return bestMove;
	}

	/**
	 * Returns the current line of moves.
	 *
	 * @return list of moves
	 */
	@Override
	public final List getMoves() {
		return moves;
	}

	/**
	 * Sets the selected best move.
	 */
	final void setBestMove(final BoardMove move) {
		this.bestMove = move;
	}

	/**
	 * Sets the current move list.
	 */
	final void setMoves(final List moves) {
		// Copied and wrapped, so later changes to the caller's list do not show and readers cannot
		// modify it.
		this.moves = Collections.unmodifiableList(new ArrayList(moves));
	}

	/**
	 * Marks the search as completed.
	 */
	final void markCompleted() {
		completed = true;
	}

	/**
	 * Marks the search as stopped.
	 */
	final void stop() {
		stopped = true;
	}

	/**
	 * Calculates the progress percentage of the search.
	 *
	 * @return progress value between 0 and 100, -2 if aborted or not started, -3 if no limit is set
	 */
	@Override
	public final int getMoveCount() {
		// Capture the start time once it is known
		if (effectiveStart == Long.MAX_VALUE) effectiveStart = startTime;
		// Once captured, effectiveStart is not changed by later calls to begin.
		final boolean idle = (effectiveStart) == Long.MAX_VALUE;
		// Aborted or not started returns -2 even if the search has completed.
		if ((aborted) || (idle)) return -2;
		if (completed) return 100;
		long progress = 0;
		if (timeLimit > 0) {
			// Compute progress based on elapsed time relative to the limit
			final long elapsed = System.currentTimeMillis() - effectiveStart;
			// Example: 1500 ms of a 3000 ms limit gives 50; anything past the limit is clamped to
			// 100 below.
			progress = Math.round(100d * elapsed / timeLimit);
		}
		else if (depth > 0) {
			// Smooth progress based on completed depth and estimated throughput
			final int newDepth = this.currentDepth;
			if (lastDepth != newDepth) {
				lastDepth = newDepth;
				nodesAtDepth = Math.pow(2, newDepth);
				// Depth d counts 2^d of 2^depth, scaled to 80: depth 8 of 10 gives 80 * 256 / 1024
				// = 20.
				final double estimate = 80d * nodesAtDepth / maxNodes;
				lastTime = System.currentTimeMillis();
				final long elapsed = lastTime - effectiveStart;
				// Progress per millisecond; if no time has elapsed the rate falls back to 1.
				rate = elapsed == 0 ? 1 : estimate / elapsed;
				progress = Math.round(estimate);
				// Set an upper threshold to avoid exceeding 100% prematurely
				if (newDepth == depth) nextThreshold = 100;
				else nextThreshold = Math.round(80d * Math.pow(2, newDepth + 1) / maxNodes);
			}
			else {
				// Example at depth 8 of 10: base 20 plus rate times ms since the depth change,
				// capped at the next threshold 80 * 512 / 1024 = 40. At the last depth the cap is
				// 100.
				progress = Math.round(80d * nodesAtDepth / maxNodes);
				if (nextThreshold > progress) {
					// Interpolate progress with estimated search throughput
					progress += Math.round(rate * (System.currentTimeMillis() - lastTime));
					if (progress > nextThreshold) {
						// Prevent overshooting the next depth boundary
						progress = nextThreshold;
					}
				}
			}
		}
		else {
			return -3;
		}
		// Clamp result to valid progress range
		if (progress < 0) return 0;
		// Keeps rounded or interpolated values inside 0 to 100.
		if (progress > 100) return 100;
		return (int) progress;
	}

	/**
	 * Marks the search as aborted.
	 */
	@Override
	public final synchronized void undo() {
		// Only sets the flag; getMoveCount returns -2 from then on.
		aborted = true;
	}

	/**
	 * Checks whether the search was aborted.
	 *
	 * @return true if aborted
	 */
	final boolean isAborted() {
		return aborted;
	}
}
