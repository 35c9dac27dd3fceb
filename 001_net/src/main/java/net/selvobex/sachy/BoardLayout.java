package net.selvobex.sachy;

/**
 * Rows of the chessboard; rows past these belong to the strip of taken pieces.
 */
final class BoardLayout {
    /**
     * makeMove flips only rows below this length, 8; higher rows stay unflipped.
     */
    static final int[] rows = { 0, 1, 2, 3, 4, 5, 6, 7 };

    private BoardLayout() {
    }
}
