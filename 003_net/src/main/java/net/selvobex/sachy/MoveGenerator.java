package net.selvobex.sachy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Generates the moves in a given position.
 *
 */
final class MoveGenerator {
    /**
     * The position in which moves are generated.
     */
    private final EngineBoard board;
    /**
     * The generator used for rotating the starting piece of the move generation.
     */
    private final Random random = new Random();

    /**
     * Creates a {@link MoveGenerator} that generates moves of the side to move in the given position.
     *
     * @param position the position in which to generate moves.
     */
    MoveGenerator(EngineBoard position) {
        this.board = position;
    }

    /**
     * Creates an instance of a {@link MoveSelector} for the position.
     *
     * @param bestFirst move to be generated first
     * @param excluded  move to be excluded
     * @return the new selector
     */
    final MoveSelector createSuccessor(Move bestFirst, Move excluded) {
        return new MoveSelector(board, bestFirst, excluded, this.random);
    }

    /**
     * Generates the moves of the side to move, starting at a randomly chosen piece. The best move is placed first,
     * candidate moves and {@code null} markers are placed ahead of the other moves.
     *
     * @param best     the best known move
     * @param excluded not used
     * @return the list of generated moves
     */
    final List generateMoves(Move best, Move excluded) {
        boolean hasSpecialPiece = board.hasSpecialPiece();
        int startRow = board.sideToMove.getStartRow();
        List list = new ArrayList(50);
        int bestIndex = 0;
        boolean bestAdded = false;
        // A random offset k from 0 to 11 rotates the first piece. Each slot from startRow+1 to
        // startRow+12 is still visited exactly once. For example, black with k = 5 visits 6 to 12,
        // then 1 to 5.
        int k = random.nextInt(12);
        for (int i = 0; i < 12; i++) {
            int index = startRow + 1 + (i + k) % 12;
            if (!board.pieces[index].isOccupied() || (hasSpecialPiece && !board.specialMoveFlags[index])) {
                continue;
            }
            for (Iterator iterator = board.pseudoMoves[index].iterator(); iterator.hasNext();) {
                Move move = (Move) iterator.next();
                // Ordinary moves go to the end, after the front block.
                if (move != best && move != null && !board.isCandidateMove(move)) {
                    list.add(list.size(), move);
                    continue;
                }
                // bestIndex is the size of the front block, which holds the best move, null
                // markers and candidates. The best move always goes to position 0.
                if (move == best) {
                    list.add(0, move);
                    bestAdded = true;
                    bestIndex++;
                    continue;
                }
                if (move == null) {
                    // A null marker goes right after the best move if it has already been added,
                    // otherwise to the front.
                    list.add(bestAdded ? 1 : 0, null);
                    bestIndex++;
                    continue;
                }
                // Candidates go to the end of the front block, ahead of every ordinary move.
                list.add(bestIndex, move);
                bestIndex++;
            }


        }

        return list;
    }

    /**
     * Generates the moves like {@link #generateMoves(Move, Move)} without a best move and removes the excluded one.
     *
     * @param best     not used
     * @param excluded the move to be removed from the result
     * @return the list of generated moves
     */
    public final List generateMovesExcept(Move best, Move excluded) {
        // The best move is still passed on and still ordered first. remove() drops only the first
        // element equal to excluded, and a null excluded drops the first null marker.
        List list = generateMoves(best, null);
        list.remove(excluded);
        return list;
    }
}
