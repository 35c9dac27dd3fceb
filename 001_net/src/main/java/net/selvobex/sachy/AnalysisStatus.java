package net.selvobex.sachy;

import java.util.List;

final class AnalysisStatus implements Analysis {

    private volatile boolean complete = false;
    private volatile boolean ended = false;
    private volatile boolean changed = false;
    private volatile boolean cancelled = false;
    private volatile SearchTask task;
    private volatile double maxWork = 1000000;
    private volatile double decay = 0;
    private volatile double accumulated = 0;
    private double base = 6;

    @Override
    public final boolean isChanged() {
	return changed;
    }

    final void markChanged() {
	this.changed = true;
    }

    final void setBase(double base) {
	this.base = base;
    }

    /**
     * Synchronized with stop(), so a task set after cancelling is stopped at once. The previous
     * task's full weight moves into accumulated, and the new task weighs base^(threadIndex - ply):
     * with base 6, threadIndex 2 and ply 1 that is 6.
     */
    final synchronized void setTask(SearchTask task) {
	changed = false;
	accumulated = accumulated + decay;
	decay = Math.pow(base, task.getThreadIndex() - task.getPly());
	this.task = task;
	if (cancelled) {
	    task.stop();
	}
    }

    final SearchTask getTask() {
	return task;
    }

    @Override
    public final boolean isEnded() {
	return ended;
    }

    @Override
    public final boolean isComplete() {
	return complete;
    }

    @Override
    public final BoardMove getBestMove() {
	if (task == null) {
	    return BoardMove.NONE;
	}
	return task.getBestMove();
    }

    @Override
    public final List getMoves() {
	if (task == null) {
	    return null;
	}
	return task.getResults();
    }
    
    final void setMaxWork(double maxWork) {
        this.maxWork = maxWork;
    }

    final void markComplete() {
	complete = true;
    }

    final void markEnded() {
	ended = true;
    }

    public AnalysisStatus() {
	super();
    }

    @Override
    public final int getProgress() {
	// -2 reports cancellation in place of a percentage.
	if (cancelled) {
	    return -2;
	}
	if (complete) {
	    return 100;
	}
	// Finished tasks count fully and the running one counts by its progress share: accumulated
	// 500000 of maxWork 1000000 gives 50, plus progress() * decay / maxWork.
	return (int) Math.round(100
		* (accumulated / maxWork)
		+ ((task == null) ? 0 : task.progress() * decay / maxWork));
    }

    @Override
    public final synchronized void stop() {
	cancelled = true;
	if (task != null) {
	    task.stop();
	}
    }

    final boolean isCancelled() {
	return cancelled;
    }
}
