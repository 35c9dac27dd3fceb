package net.selvobex.sachy;

/**
 * Defines controlling side.
 *
 */
enum Side {
    /**
     * Black has slot offset 0, back rank 0, pawns on rank 1 and promotes on 7. White has offset 16
     * and the mirrored ranks. Initial scores are each side's worst.
     */
    black(1, 0, 0, 1, 7, 4, Board.pawnOffsetsUp,
	    -100000), white(-1, 16,
		    7, 6, 0, 8, Board.pawnOffsetsDown, 100000);

    private final int direction;
    private final int offset;
    private final int backRank;
    private final int pawnRank;
    private final int promotionRank;
    private final int pawnPushDirection;
    private final int[] pawnCaptureDirections;
    private final int initialScore;

    /**
     * Returns a fresh array in black, white order, matching the ordinal-indexed tables.
     */
    public static Side[] copyValues() {
        return values().clone();
    }

    Side(int direction, int offset, int backRank, int pawnRank,
	    int promotionRank, int pawnPushDirection, int[] pawnCaptureDirections, int initialScore) {
	this.direction = direction;
	this.offset = offset;
	this.backRank = backRank;
	this.pawnRank = pawnRank;
	this.promotionRank = promotionRank;
	this.pawnPushDirection = pawnPushDirection;
	this.pawnCaptureDirections = pawnCaptureDirections;
	this.initialScore = initialScore;
    }

    /**
     * Any value other than black maps to black.
     */
    public static Side opponent(Side side) {
	return side == black ? white : black;
    }

    final int getDirection() {
	return direction;
    }

    public final int getOffset() {
	return offset;
    }

    public final int getBackRank() {
	return backRank;
    }

    public final int getPawnRank() {
	return pawnRank;
    }

    protected final int getPromotionRank() {
	return promotionRank;
    }

    public final int getPawnPushDirection() {
	return pawnPushDirection;
    }

    public final int[] getPawnCaptureDirections() {
	return pawnCaptureDirections;
    }

    public final int getInitialScore() {
	return initialScore;
    }

}
