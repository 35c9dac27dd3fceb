package net.selvobex.sachy;

/** How a game text is split into games and tokens. */
enum ParseStyle {
	/** FEN: one position a line. */
	PIECE_PLACEMENT,
	/** Czech notation: the first line names the game, the moves follow. */
	PRVNI_RADEK,
	/** PGN: tag pairs, then moves with comments between them. */
	MEZI_TAHY
}
