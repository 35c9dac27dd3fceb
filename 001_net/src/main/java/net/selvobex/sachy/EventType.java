package net.selvobex.sachy;

/**
 * Kind of an entry in the game history: the starting position or a move.
 */
public enum EventType {
    /**
     * START entries carry a FEN or null; MOVE entries carry a BoardMove.
     */
    START, MOVE
}
