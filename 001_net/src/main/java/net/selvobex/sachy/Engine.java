package net.selvobex.sachy;

import java.util.List;
import java.util.Properties;

/**
 * A chess engine: the position, the rules and the search.
 */
public interface Engine {
    /** Piece on a square; ranks 8 and 9 are the strip of taken pieces. */
    ImageKey getSquare(int file, int rank);

    GameStatus getStatus();

    /** Side to move. */
    PieceColor getBoard();

    /** Starts a search of the position with the given engine options. */
    Analysis analyze(Properties properties);

    /** Main variation of the last search. */
    List getMoves();

    /** Sets up the initial position. */
    void start();

    /** Clears the board. */
    void redo();

    /** Makes a move under the rules. */
    MoveResult applyMove(BoardMove move);

    void undo();

    /** Places, moves or removes a piece without the rules (position editing). */
    MoveResult checkMove(BoardMove move);

    /** Is the side to move in check? */
    boolean isInCheck();

    int getPly();

    void setPly(int ply);

    /** Legal moves of the side to move. */
    List getCaptured();
}
