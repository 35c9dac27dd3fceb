package net.selvobex.sachy;

/**
 * State of a position; every constant but PRUBEH ends the game. The names are bundle keys.
 */
public enum GameEndReason {
	/**
	 * Every name is looked up as a bundle key, so renaming one breaks its text.
	 */
	PRUBEH, TROJ, EMPTY_BOARD, DEFENDER_MISSING, NO_PIECES, NO_MOVES, NO_PROGRESS, TIMEOUT
}
