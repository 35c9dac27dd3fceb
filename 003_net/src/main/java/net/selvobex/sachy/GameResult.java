package net.selvobex.sachy;

/**
 * Result of a finished game; the names are bundle keys.
 */
public enum GameResult {
	/**
	 * The names are bundle keys; a missing result marks an unfinished game.
	 */
	win_white, win_black, draw
}
