package net.selvobex.sachy;

import java.util.List;

/**
 * Read-only view of a board's move history, plus a single undo step.
 */
public interface BoardState
{
	BoardMove getSelectedMove();
	boolean canUndo();
	boolean canRedo();
	void undo();
	int getMoveCount();
	List getMoves();
	boolean isEmpty();
	boolean isFinished();
}
