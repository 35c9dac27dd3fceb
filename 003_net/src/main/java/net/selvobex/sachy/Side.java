package net.selvobex.sachy;

/**
 * Describes the direction, piece offsets and score limits for one side of the game.
 *
 */
enum Side {
    /**
     * The information for the black side (which has negative score).
     */
    black(1, 0, 2, 7, EngineBoard.DIRECTION_BIT, EngineBoard.DIRECTION_CLEAR_LOW, new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12}, -100000),
    /**
     * The information for the white side (which has positive score).
     */
    white(-1, 12, 5, 0, EngineBoard.DIRECTION_BIT_HIGH, EngineBoard.DIRECTION_CLEAR_HIGH, new int[]{13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24}, 100000);

    /**
     * @return all sides of the game.
     */
    public static Side[] all() {
        // The order is black, then white. setFullMoves relies on black being at index 0.
        return Side.values().clone();
    }

    /**
     * Finds the opponent of the given side.
     *
     * @return opponent of the given side.
     */
    public static Side opposite(Side side) {
        // Any value other than black, null included, yields black.
        return side == black ? white : black;
    }

    /**
     * Direction of the side, used as the sign of its scores.
     */
    private final int direction;
    /**
     * Offset of this side's pieces in the piece array.
     */
    private final int startRow;
    /**
     * Pawn row value of the side.
     */
    private final int pawnRow;
    /**
     * Rank on which pawns of this side are promoted.
     */
    private final int backRow;
    /**
     * First board table of this side.
     */
    private final int[] homeSquares;
    /**
     * Second board table of this side.
     */
    private final int[] promotionSquares;
    /**
     * The piece indices belonging to this side.
     */
    private final int[] squares;
    /**
     * The starting score of a search for this side (the worst one for it).
     */
    private final int score;

    /**
     * Creates a new spec for a side.
     *
     * @param direction        direction of the side
     * @param startRow         offset of this side's pieces in the piece array
     * @param pawnRow          pawn row value of the side
     * @param backRow          rank on which pawns of this side are promoted
     * @param homeSquares      first board table of this side
     * @param promotionSquares second board table of this side
     * @param squares          the piece indices belonging to this side
     * @param score            the starting score of a search for this side
     */
    Side(int direction, int startRow, int pawnRow, int backRow, int[] homeSquares, int[] promotionSquares, int[]
            squares, int score) {
        // squares always equals startRow+1 through startRow+12: 1 to 12 for black and 13 to 24 for
        // white. MoveGenerator rebuilds slot numbers from startRow on that basis.
        this.direction = direction;
        this.startRow = startRow;
        this.pawnRow = pawnRow;
        this.backRow = backRow;
        this.homeSquares = homeSquares;
        this.promotionSquares = promotionSquares;
        this.squares = squares;
        this.score = score;
    }

    /**
     * @return direction of the side
     */
    final int getDirection() {
        // 1 for black and -1 for white. SearchTask multiplies scores by it, so each side's
        // "better" becomes "greater".
        return direction;
    }

    /**
     * @return offset of this side's pieces in the piece array
     */
    public final int getStartRow() {
        return startRow;
    }

    /**
     * @return pawn row value of the side
     */
    public final int getPawnRow() {
        return pawnRow;
    }

    /**
     * @return rank on which pawns of this side are promoted
     */
    protected final int getBackRow() {
        return backRow;
    }

    /**
     * @return first board table of this side
     */
    public final int[] getHomeSquares() {
        return homeSquares;
    }

    /**
     * @return second board table of this side
     */
    public final int[] getPromotionSquares() {
        return promotionSquares;
    }

    /**
     * @return the piece indices belonging to this side
     */
    final int[] getSquares() {
        return squares;
    }

    /**
     * @return the starting score of a search for this side
     */
    public final int getScore() {
        // The score is -100000 for black and 100000 for white, the far end for each side under its
        // direction.
        return score;
    }
}
