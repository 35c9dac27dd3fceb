package net.selvobex.sachy;

/**
 * Why a move was refused; {@code null} stands for a move that was made.
 */
public enum MoveResult {
    /**
     * A made move is reported as null, so callers test for null before these.
     */
    INVALID_INPUT, WRONG_SIDE, ILLEGAL_MOVE, PSEUDOLEGAL_MOVE, SELECT_PROMOTION
}
