package net.selvobex.sachy;

import java.util.List;
import java.util.Properties;

/**
 * Game logic contract: board and square access, move checking and applying, and undo, redo and ply
 * navigation.
 */
public interface Game2 {

    ImageKey getSquare(int file, int rank);

    Position getBoard();

    GameStatus loadSettings(Properties properties);

    List getMoves();

    PieceColor getSide();

    boolean isInCheck();

    int getPly();

    List getCaptured();

    void start();

    MoveResult applyMove(BoardMove move);

    void undo();

    void redo();

    MoveResult checkMove(BoardMove move);

    void setPly(int ply);
}
