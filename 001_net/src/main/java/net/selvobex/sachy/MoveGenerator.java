package net.selvobex.sachy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Generates pseudo-legal moves for the side to move.
 */
final class MoveGenerator {

    private Board board;

    MoveGenerator(Board board) {
	super();
	this.board = board;
    }

    /**
     * Slots offset+1 to offset+16 hold the mover's pieces, and targets come from moveTargets as
     * last computed.
     */
    final List generate() {
	List moves = new ArrayList();
	int offset = board.sideToMove.getOffset();
	int promotionRank = board.sideToMove.getPromotionRank();
	for (int i = 1; i <= 16; i++) {
	    if (board.pieces[offset + i].isAlive()) {
		Square from = board.pieces[offset + i].getSquare();
		for (Iterator j = board.moveTargets[offset + i]
			.iterator(); j.hasNext();) {
		    Square to = (Square) j.next();
		    // A pawn reaching the promotion rank yields one move per promotion choice.
		    if (board.pieces[offset + i].getType() == PieceType.pawn
			    && to.rank() == promotionRank) {
			for (PieceType promotion : PieceType.promotionChoices) {
			    moves.add(Move.lookup(promotion, from, to));
			}
		    } else {
			moves.add(Move.queenMove(from, to));
		    }
		}
	    }
	}
	return moves;
    }
}
