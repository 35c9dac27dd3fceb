package net.selvobex.sachy;

/**
 * Reads one move of a game file and makes it in the reader's game.
 */
public interface MoveParser {
    /**
     * Implementations report a move that cannot be read or made as a ParseException.
     */
    void parseMove(PgnReader reader, String move) throws ParseException;
}
