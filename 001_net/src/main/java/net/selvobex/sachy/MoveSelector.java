package net.selvobex.sachy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

final class MoveSelector {

    private final Board board;
    private final Random random = new Random();

    MoveSelector(Board board) {
	this.board = board;
    }

    final Playout createPlayout(Move prevMove, Move lastMove) {
	return new Playout(board, prevMove, lastMove, random);
    }

    /**
     * A random starting slot varies the order of equal moves. Playable moves go to the front in
     * count order, moves canMakeMove rejects are appended, and prevMove goes to index 0.
     */
    final List collectMoves(Move prevMove, Move lastMove) {
	int offset = board.sideToMove.getOffset();
	List globalMoves = new ArrayList(50);
	int count = 0;
	boolean checked = false;
	int startIndex = random.nextInt(16);
	for (int playerIndex = 0; playerIndex < 16; playerIndex++) {
	    int index = offset + 1
		    + (playerIndex + startIndex) % 16;
	    Piece piece = board.pieces[index];
	    if (piece.isAlive()) {
		Square from = piece.getSquare();
		java.util.Set scopes = board.moveTargets[index];
		for (Iterator j = scopes.iterator(); j.hasNext();) {
		    Square to = (Square) j.next();
		    Move move = Move.queenMove(from, to);
		    int insertIndex;
		    if (move != prevMove && move != null
			    && !board.canMakeMove(move)) {
			insertIndex = globalMoves.size();
		    } else {
			insertIndex = count++;
			if (move == prevMove) {
			    checked = true;
			    insertIndex = 0;
			} else if (move == null) {
			    insertIndex = checked ? 1 : 0;
			}
		    }
		    globalMoves.add(insertIndex, move);
		}

	    }
	}
	return globalMoves;
    }

    public final List otherMoves(Move prevMove, Move lastMove) {
	List moves = collectMoves(prevMove, null);
	// Moves are shared instances, so this drops the one occurrence of lastMove.
	moves.remove(lastMove);
	return moves;
    }

}
