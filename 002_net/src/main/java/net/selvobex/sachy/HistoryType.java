package net.selvobex.sachy;

/** The kind of an entry of the game history. */
public enum HistoryType {
	/**
	 * GameOptions writes nothing into the movetext for NEW and HALFMOVE_DRAW_CLOCK.
	 */
	NEW, MOVE, CLEAR, EDIT, SET_PULTAHU, CASTLING_AVAILABILITY, EP_AVAILABILITY, HALFMOVE_DRAW_CLOCK
}
