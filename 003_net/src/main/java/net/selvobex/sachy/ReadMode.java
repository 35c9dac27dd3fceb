package net.selvobex.sachy;

/**
 * Where the reader of a game file expects comments.
 */
public enum ReadMode {
	/** comments stand between the moves and belong to the move before them */
	MEZI_TAHY
}
