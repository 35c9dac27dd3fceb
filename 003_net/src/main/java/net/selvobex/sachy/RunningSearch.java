package net.selvobex.sachy;

import java.util.List;

/**
 * A running search as the user interface follows it.
 */
public interface RunningSearch {
	/** The engine prepares itself (reads the opening book). */
	boolean isUpdated();

	/** The search has ended, stopped or not. */
	boolean isFailed();

	/** The search has finished its work. */
	boolean isFinished();

	Path getBestState();

	/** The best moves found so far, with their scores as path kinds. */
	List getCandidates();

	int getPercent();

	/** Number of the iteration. */
	int getDepth();

	void stop();
}
