package net.selvobex.sachy;

enum PieceType {
    /**
     * Each piece carries a midgame value and an endgame value.
     */
    pawn(100, 900), knight(300, 300), bishop(300, 300), rook(500, 500), queen(900, 900), king(10000, 0);
    /**
     * Promotion choices: the pawn and the king are not among them.
     */
    public static final PieceType[] promotionPieces = new PieceType[]{PieceType.queen, PieceType.knight, PieceType.rook, PieceType.bishop}; // pieces a pawn can be promoted to
    private final int midgameValue;
    private final int endgameValue;

    public static PieceType[] copyValues() {
        // Returns a new array, so callers can change it without touching the enum.
        return PieceType.values().clone();
    }

    PieceType(final int midgameValue, final int endgameValue) {
        this.midgameValue = midgameValue;
        this.endgameValue = endgameValue;
    }

    public final int getMidgameValue() {
        return this.midgameValue;
    }

    public final int getEndgameValue() {
        return this.endgameValue;
    }
}
