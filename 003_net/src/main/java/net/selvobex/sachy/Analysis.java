package net.selvobex.sachy;

import java.util.List;

/**
 * Holder for the statistics about the move that will be played by the engine in a given board configuration.
 * The statistics are updated from any thread.
 *
 */
final class Analysis implements RunningSearch {

    /**
     * The search task that will be used as the current search result.
     */
    private volatile SearchTask search;
    /**
     * If true, every search task set afterwards is cancelled at once.
     */
    private volatile boolean stopped = false;
    /**
     * Set to true when the current search task has been marked updated.
     */
    private volatile boolean updated = false;
    /**
     * Set to true if search has finished.
     */
    private volatile boolean finished = false;
    /**
     * Set to true if search has failed.
     */
    private volatile boolean failed = false;
    /**
     * The total weight against which the progress is measured.
     */
    private volatile double timeLimit = 1_000_000.0;
    /**
     * The weight of currently running search task.
     */
    private volatile double currentWeight = 0;
    /**
     * The weight of all finished search tasks.
     */
    private volatile double doneWeight = 0;
    /**
     * The search depth.
     */
    private volatile int depth = 1;
    /**
     * The base of search task weight exponent, such that weight of a task is
     * *base^(limit - index)*.
     */
    private double base = 6.0;

    /**
     * @return true if the current search task has been marked updated
     */
    @Override
    public final boolean isUpdated() {
        return updated;
    }

    final void markUpdated() {
        updated = true;
    }

    final void setWeightBase(double base) {
        this.base = base;
    }

    /**
     * Replaces the current search task and moves the weight of the previous one to the finished weight.
     */
    final synchronized void setSearch(SearchTask newTask) {
        updated = false;
        // The previous task's weight counts as done, and the new task's weight is base^(limit -
        // index). For example, base 6, limit 3 and index 1 give 36.
        doneWeight += currentWeight;
        currentWeight = Math.pow(base, newTask.getLimit() - newTask.getIndex());
        search = newTask;
        // This check runs under the same lock as stop(), so a task set after stop() is always
        // cancelled, even when the two calls race.
        if (stopped) {
            newTask.cancel();
        }
    }

    /**
     * @return the search task that will be used as the current search result
     */
    final SearchTask getSearch() {
        return search;
    }

    /**
     * {@inheritDoc}
     *
     * @see RunningSearch#isFailed()
     */
    @Override
    public final boolean isFailed() {
        return failed;
    }

    /**
     * {@inheritDoc}
     *
     * @see RunningSearch#isFinished()
     */
    @Override
    public final boolean isFinished() {
        return finished;
    }

    /**
     * {@inheritDoc}
     *
     * @see RunningSearch#getBestState()
     */
    @Override
    public final Path getBestState() {
        // Before the first task is set this gives Path.EMPTY, not null.
        return search == null ? Path.EMPTY : search.getResult();
    }

    /**
     * {@inheritDoc}
     *
     * @see RunningSearch#getCandidates()
     */
    @Override
    public final List getCandidates() {
        // Before the first task is set this gives null rather than an empty list.
        return search == null ? null : search.getResults();
    }

    /**
     * Sets the search limits.
     */
    final void setLimits(double timeLimit, int depth) {
        this.timeLimit = timeLimit;
        this.depth = depth;
    }

    /**
     * Flags search as finished.
     */
    final void finish() {
        finished = true;
    }

    /**
     * Flags search as failed.
     */
    final void fail() {
        failed = true;
    }

    /**
     * {@inheritDoc}
     *
     * @see RunningSearch#getPercent()
     */
    @Override
    public final int getPercent() {
        // The stopped check runs first, so a stopped search reports -2 even after it has finished.
        if (stopped) {
            return -2;
        }
        if (finished) {
            return 100;
        }
        // Finished weight plus the running task's share of its own weight, against timeLimit.
        // getProgress() is already a percentage, so it is not scaled by 100 again. Example: done
        // 36, current 6, limit 216, progress 50 gives 16.7 + 1.4, which rounds to 18.
        return (int) Math.round(100.0 * (doneWeight / timeLimit)
                + (search == null ? 0.0 : search.getProgress() * currentWeight / timeLimit));
    }

    /**
     * @see RunningSearch#getDepth()
     */
    @Override
    public final int getDepth() {
        return depth;
    }

    /**
     * Stops the current search and cancels search tasks set afterwards.
     */
    @Override
    public final synchronized void stop() {
        // The flag is set before cancelling, so any task passed to setSearch later is cancelled on
        // arrival.
        stopped = true;
        if (search != null) {
            search.cancel();
        }
    }

    /**
     * @return true if search was stopped
     */
    final boolean isStopped() {
        return stopped;
    }
}
