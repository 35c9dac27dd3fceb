package net.selvobex.sachy;

import java.util.List;

/**
 * A running search.
 */
public interface Analysis {
    /** The search is still reading its opening book. */
    boolean isChanged();

    boolean isEnded();

    boolean isComplete();

    BoardMove getBestMove();

    /** Evaluated moves of the root position. */
    List getMoves();

    /** Progress in percent, -2 when cancelled. */
    int getProgress();

    /**
     * Cancels the search; getProgress is documented to report -2 afterwards.
     */
    void stop();
}
