package net.selvobex.sachy;

/** The kind of a piece as the board shows it; its name is used in image names. */
public enum PieceKind {
	pawn,
	knight,
	bishop,
	rook,
	queen,
	/**
	 * KingIconPanel builds image keys from these names, so renaming a constant breaks the lookup.
	 */
	king
}
