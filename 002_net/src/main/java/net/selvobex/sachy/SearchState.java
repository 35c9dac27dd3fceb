package net.selvobex.sachy;

import java.util.List;

/**
 * Shared between the search thread and callers. Flags are volatile, and setNode and undo are
 * synchronized, so a cancel cannot fall between them.
 */
final class SearchState implements BoardState {
    private volatile boolean finished;
    private volatile boolean timeUp;
    private volatile boolean stopped;
    private volatile boolean cancelled;
    private volatile SearchContext currentNode;
    private volatile double timeLimit;
    private volatile double lastNodeCost;
    private volatile double totalCost;
    private double growthBase;

    SearchState() {
        this.finished = false;
        this.timeUp = false;
        this.stopped = false;
        this.cancelled = false;
        this.timeLimit = 1000000.0D;
        this.lastNodeCost = 0.0D;
        this.totalCost = 0.0D;
        this.growthBase = 6.0D;
    }

    @Override
    public final boolean canRedo() {
        return this.timeUp;
    }

    @Override
    public final boolean canUndo() {
        return this.finished;
    }

    @Override
    public final BoardMove getSelectedMove() {
        return this.currentNode == null?BoardMove.NONE:this.currentNode.evaluate();
    }

    @Override
    public final List getMoves() {
        return this.currentNode == null?null:this.currentNode.snapshotLines();
    }

    @Override
    public final boolean isEmpty() {
        return this.stopped;
    }

    @Override
    public final int getMoveCount() {
        // Returns progress in percent. It is -2 when cancelled or before any node, and 100 once
        // finished. Completed nodes count at full cost, the current one in proportion to its own
        // progress.
        if(!this.cancelled && this.currentNode != null) {
            if(this.finished) {
                return 100;
            }

            double nodeProgress = 100.0D * (this.totalCost / this.timeLimit);
            double currentProgress = this.currentNode.progressPercent() * this.lastNodeCost / this.timeLimit;
            return (int)Math.round(nodeProgress + currentProgress);
        }

        return -2;
    }

    @Override
    public final boolean isFinished() {
        return false;
    }

    @Override
    public final synchronized void undo() {
        this.cancelled = true;
        if(this.currentNode != null) {
            this.currentNode.stop();
        }
    }

    boolean isCancelled() {
        return this.cancelled;
    }

    void setFinished() {
        this.finished = true;
    }

    void setTimeUp() {
        this.timeUp = true;
    }

    void requestStop() {
        this.stopped = true;
    }

    void setGrowthBase(double growthBase) {
        this.growthBase = growthBase;
    }

    synchronized void setNode(SearchContext node) {
        this.stopped = false;
        // The previous node's cost joins the total first. The new cost is growthBase to the power
        // (searchId - ply); with base 6 and a difference of 2 that is 36.
        this.totalCost += this.lastNodeCost;
        this.lastNodeCost = Math.pow(this.growthBase, (double)(node.getSearchId() - node.getPly()));
        this.currentNode = node;
        // A cancel that came earlier stops the new node at once.
        if(this.cancelled) {
            node.stop();
        }

    }

    SearchContext getCurrentNode() {
        return this.currentNode;
    }

    void setTimeLimit(double timeLimit) {
        this.timeLimit = timeLimit;
    }
}
