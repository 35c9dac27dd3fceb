package net.selvobex.sachy;

/**
 * Reason why a move or an edit was refused; the names are bundle keys.
 */
public enum MoveError {
	/**
	 * The names are bundle keys; renaming one breaks its message lookup.
	 */
	INVALID_INPUT, WRONG_SIDE, WRONG_SQUARE, JUMPS_MANDATORY, JUMP_AMBIGUOUS, JUMP_INCOMPLETE, ILLEGAL_MOVE
}
