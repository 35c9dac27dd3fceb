package net.selvobex.sachy;

/**
 * Kind of an action kept in the game history.
 */
public enum EntryKind {
	/** a new game from the start position */
	NEW,
	/** a move by the rules */
	MOVE,
	/** the board cleared */
	CLEAR,
	/** a piece placed, moved or taken off without rules */
	EDIT,
	/** the ply number set */
	SET_PULTAHU
}
