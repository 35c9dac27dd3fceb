package net.selvobex.sachy;

enum Piece2 {
    pawn(100, 900), knight(300, 300), bishop(300, 300), rook(500, 500), queen(900, 900), king(10000, 0);
    public static final Piece2[] promotionPieces = new Piece2[]{Piece2.queen, Piece2.knight, Piece2.rook, Piece2.bishop}; // pieces a pawn can be promoted to
    private final int midgameValue;
    private final int endgameValue;

    public static Piece2[] copyValues() {
        return (Piece2[])Piece2.values().clone();
    }

    Piece2(final int midgameValue, final int endgameValue) {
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
