package net.selvobex.sachy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A part of the game tree that will be searched by one thread.
 */
final class SearchTask {
    /**
     * The candidate moves for which successors must be evaluated.
     */
    private final List candidates;
    /**
     * The side that is moving in this search task.
     */
    private final Side side;
    /**
     * The index of the move this task is searching for.
     */
    private final int index;

    /**
     * The limit of index for this search task.
     */
    private final int limit;
    /**
     * The index of the next candidate to be handed out.
     */
    private final AtomicInteger nextCandidate = new AtomicInteger(0);
    /**
     * The candidate count from which the progress is measured.
     */
    private final int startCount;
    /**
     * The current best score in this search task.
     * Initially set to {@link Side#getScore()} for the side that is moving in this task,
     * later set only when a successor scores better.
     */
    private volatile int score;

    /**
     * The current best moves in this search task.
     */
    private volatile Move[] moves;
    /**
     * Guards the score, the moves and the results.
     */
    private Object lock = new Object();
    /**
     * The results recorded by this task.
     */
    private final List results = new ArrayList();
    /**
     * True for interrupted task.
     */
    private volatile boolean cancelled = false;
    /**
     * Time of the first update, in nanoseconds.
     */
    private volatile long startNanos;

    /**
     * Creates a new search task.
     *
     * @param candidates the candidate moves for which successors must be evaluated
     * @param side       the side that is moving in this search task
     * @param index      the index of the move this task is searching for
     * @param limit      the limit of index for this task
     * @param path       the current moves of this task
     * @param startCount the candidate count from which the progress is measured
     */
    SearchTask(List candidates, Side side, int index, int limit, Move[] path, int startCount) {
        this.candidates = candidates;
        this.side = side;
        this.index = index;
        this.limit = limit;
        // Each task starts from its side's worst score, so the first successor seen always
        // improves on it.
        score = side.getScore();
        moves = path;
        this.startCount = startCount;
    }

    /**
     * @return the index of the move this task is searching for
     */
    final int getIndex() {
        return index;
    }

    /**
     * @return the limit of index for this search task
     */
    final int getLimit() {
        return limit;
    }

    /**
     * @return the result of a search task - a path representing the best state achievable by the current side
     */
    final Path getResult() {
        Path path;
        synchronized (lock) {
            // moves[0] is the first move of the best line.
            path = TranspositionEntry.toPath(moves[0], score);
        }
        return path;
    }

    /**
     * @return the results recorded by this search task
     */
    final List getResults() {
        ArrayList list;
        synchronized (lock) {
            // The copy is taken under the lock, so callers can iterate it while other threads keep
            // updating.
            list = new ArrayList(results);
        }
        return list;
    }

    /**
     * @return the current best score in this search task.
     */
    final int getScore() {
        return score;
    }

    /**
     * @return true for interrupted task
     */
    final boolean isCancelled() {
        return cancelled;
    }

    /**
     * Cancels this task, causing all searching threads to exit.
     */
    final void cancel() {
        cancelled = true;
    }

    /**
     * Updates this search task with new move, score and path if the score is better for the moving side and the
     * task is not cancelled.
     *
     * @param move  the move made
     * @param score the score that lead to the update
     * @param path  the path leading to this position
     */
    final void update(Move move, int score, Move[] path) {
        synchronized (lock) {
            // Scores are multiplied by direction, so black (1) keeps higher scores and white (-1)
            // lower ones. Ties keep the earlier move, and a cancelled task never changes.
            if (score * side.getDirection() > this.score * side.getDirection() && !cancelled) {
                apply(move, score, path);
            }
        }
        // The start time is taken on the first call, whether or not the score improved.
        if (startNanos == 0L) {
            startNanos = System.nanoTime();
        }
    }

    /**
     * Resets this task, overwriting any results.
     *
     * @param move  the move made
     * @param score the new score
     * @param path  the path leading to this position
     */
    final void reset(Move move, int score, Move[] path) {
        // Unlike update, this applies even when the score is worse or the task is cancelled.
        synchronized (lock) {
            results.clear();
            apply(move, score, path);
        }
    }

    private void apply(Move move, int score, Move[] path) {
        this.score = score;
        // The caller's array is cloned before writing this task's move into slot index.
        Move[] playerPath = path.clone();
        playerPath[index] = move;
        moves = playerPath;
        // For index 0 every improvement is appended. For any other index, results holds only the
        // latest one.
        if (results.size() == 1 && (index) != 0) {
            results.clear();
        }
        if (results.size() == 0 || (index) == 0) {
            results.add(TranspositionEntry.toPath(moves[0], score));
        }
    }

    /**
     * @return the next move that will be explored by this search task. Can be {@code null} to represent "no move
     * remains"
     */
    final Move nextCandidate() {
        if (cancelled) {
            return null;
        }
        // getAndIncrement hands each candidate to exactly one thread. The counter keeps growing
        // past the list size, which is why getProgress clamps.
        int candidate = nextCandidate.getAndIncrement();
        return candidate >= candidates.size() ? null : (Move) candidates.get(candidate);
    }

    /**
     * @return the progress of search as percentage, between 0 and 100
     */
    final double getProgress() {
        // Example: startCount 2, counter 7 and 10 candidates give 50. The result is clamped to 0
        // to 100.
        double progress = 100.0F * (nextCandidate.get() - startCount) / candidates.size();
        if (progress > 100) {
            progress = 100;
        }
        if (progress < 0) {
            progress = 0;
        }
        return progress;
    }

    /**
     * @return a copy of the current best moves of this task
     */
    final Move[] getMoves() {
        // A clone, so callers cannot change the task's line.
        return moves.clone();
    }
}
