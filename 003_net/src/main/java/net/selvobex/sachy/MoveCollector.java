package net.selvobex.sachy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A {@link MoveCollector} is a object that collects the moves of the current side.
 *
 */
final class MoveCollector {
    /**
     * The position in which moves are calculated.
     */
    private EngineBoard board;

    /**
     * Creates a {@link MoveCollector} for the given position.
     *
     * @param position the position for which moves are calculated
     */
    MoveCollector(EngineBoard position) {
        this.board = position;
    }

    /**
     * Collects the moves of all pieces of the current side.
     *
     * @return the list of moves, will not be {@code null}
     */
    final List collectMoves() {
        // When the board reports a special piece, only pieces flagged in specialMoveFlags
        // contribute moves.
        boolean hasSpecialPiece = board.hasSpecialPiece();
        List moves = new ArrayList();
        int[] pieceValues = board.sideToMove.getSquares();
        for (int value : pieceValues) {
            if (!board.pieces[value].isOccupied()
                    || (hasSpecialPiece && !board.specialMoveFlags[value])) {
                continue;
            }
            for (Iterator iter = board.pseudoMoves[value].iterator(); iter.hasNext();) {
                Move move = (Move) iter.next();
                // The list holds the same Move objects as pseudoMoves, so callers can compare
                // moves from it by reference.
                moves.add(move);
            }
        }
        return moves;
    }
}
