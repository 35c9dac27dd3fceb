package net.selvobex.sachy;

import java.util.List;

/** Keeps the names of the actions of a game as they are executed. */
interface MoveRecorder {

	/** Records the action executed after the given history index. */
	void record(HistoryEntry entry, int cursor);

	/** Forgets the actions after the given history index. */
	void truncate(int cursor);

	void reset();

	/** The name of each action of the history. */
	List getMoves();

	/** For each history index, the number of the move that follows. */
	List getComments();

	/** The names of the given moves played from the given history index, or null. */
	List filter(List moves, int cursor);
}
