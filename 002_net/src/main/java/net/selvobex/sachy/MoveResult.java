package net.selvobex.sachy;

/** Why a move was refused; the name is the bundle key of its text. */
public enum MoveResult {
	INVALID_INPUT, WRONG_SIDE, ILLEGAL_MOVE, PSEUDOLEGAL_MOVE, SELECT_PROMOTION
}
