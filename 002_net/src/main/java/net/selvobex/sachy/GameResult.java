package net.selvobex.sachy;

/** The result of a game; the name is the bundle key of its text. */
public enum GameResult {
	/**
	 * The names are bundle keys, so renaming a constant loses its text.
	 */
	win_white, win_black, draw
}
