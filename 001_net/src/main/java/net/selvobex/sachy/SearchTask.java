package net.selvobex.sachy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared by search threads: candidates are handed out through nextIndex, and line, score and
 * results are guarded by lock.
 */
final class SearchTask {

    private final Side side;

    private final int ply;
    private volatile int score;
    private final List candidates;
    private final AtomicInteger nextIndex = new AtomicInteger(0);
    private final int startIndex;
    private volatile long startTime;

    private final int threadIndex;

    private volatile Move[] line;
    private final List results = new ArrayList();
    private volatile boolean stopped = false;
    private Object lock = new Object();

    public SearchTask(List candidates, Side side, int ply,
	    int threadIndex, Move[] line, int startIndex) {
	this.candidates = candidates;
	this.side = side;
	this.ply = ply;
	this.threadIndex = threadIndex;
	// Starts at the side's worst score, so any score beyond ±100000 in the side's direction
	// replaces it.
	this.score = side.getInitialScore();
	this.line = line;
	this.startIndex = startIndex;
    }

    final int getPly() {
	return ply;
    }

    final int getThreadIndex() {
	return threadIndex;
    }

    final BoardMove getBestMove() {
	synchronized (lock) {
	    return Term.toMoveRecord(line[0], score);
	}
    }

    final List getResults() {
	synchronized (lock) {
	    return new ArrayList(results);
	}
    }

    final int getScore() {
	return score;
    }

    final boolean isStopped() {
	return stopped;
    }

    final void stop() {
	stopped = true;
    }

    /**
     * Scores are compared in the side's direction: with 1 higher wins, with -1 lower wins.
     */
    final void update(Move move, int newScore, Move[] newLine) {
	synchronized (lock) {
	    // only a better score of a task that is still running is stored
	    if (newScore * side.getDirection() > score * side
		    .getDirection()) {
		if (!stopped) {
		    store(move, newScore, newLine);
		}
	    }
	}
	// The first update starts the clock, even one that stores nothing.
	if (startTime == 0) {
	    startTime = System.nanoTime();
	}
    }

    final void restart(Move move, int newScore, Move[] newLine) {
	synchronized (lock) {
	    results.clear();
	    store(move, newScore, newLine);
	}
    }

    /**
     * The line is cloned before index ply is written, so the caller's array stays unchanged. Above
     * ply 0 exactly one result is kept, while at ply 0 every stored result is appended.
     */
    private void store(Move move, int newScore, Move[] newLine) {
	score = newScore;
	Move[] moves = newLine.clone();
	moves[ply] = move;
	this.line = moves;
	if (results.size() == 1 && ply != 0) {
	    results.clear();
	}
	if (results.size() == 0 || ply == 0) {
	    results.add(Term.toMoveRecord(line[0], newScore));
	}
    }

    final Move nextMove() {
	if (stopped) {
	    return null;
	}
	// getAndIncrement hands each candidate to exactly one caller. The counter keeps growing past
	// the end.
	int index = nextIndex.getAndIncrement();
	if (index >= candidates.size()) {
	    return null;
	}
	return (Move) candidates.get(index);
    }

    final double progress() {
	// Share handed out since startIndex, clamped because the counter overshoots: nextIndex 15,
	// startIndex 5 and 20 candidates give 50.
	double score = 100f * (nextIndex.get() - startIndex)
		/ candidates.size();
	if (score > 100) {
	    score = 100;
	}
	if (score < 0) {
	    score = 0;
	}
	return score;
    }

    final Move[] getLine() {
	return line.clone();
    }

}
