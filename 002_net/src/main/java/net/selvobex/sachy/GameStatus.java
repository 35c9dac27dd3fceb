package net.selvobex.sachy;

/** The state of a position; the name is the bundle key of its text. */
public enum GameStatus {
	/**
	 * The names are bundle keys, so renaming a constant loses its text.
	 */
	PRUBEH, MAT, PAT, MALOMAT, TROJ, FIFTY_MOVE_RULE, NELEGAL, CHYBI_KRAL, TIMEOUT
}
