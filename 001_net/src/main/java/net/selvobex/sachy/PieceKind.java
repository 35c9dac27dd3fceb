package net.selvobex.sachy;

/**
 * Kind of a piece, as shown on the board and stored in game files.
 */
public enum PieceKind {
    /**
     * Order matters: LETTERS and FIRST_SLOT in PgnFile and PIECES in SanMoveParser follow these
     * ordinals.
     */
    pawn, knight, bishop, rook, queen, king;

    public static PieceKind[] copyValues() {
        return values().clone();
    }
}
