package net.selvobex.sachy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class PseudoMoveCollector
{
	private Board board;

	PseudoMoveCollector(Board bd)
	{
		this.board = bd;
	}

	final List generatePseudoLegal() 
	{
		List list = new ArrayList();
		int side = board.sideToMove.getRowOffset();
		final int promotionRank = board.sideToMove.getPromotionRank();
		//iterate through Pieces
		for (int pieceIndex = 1; pieceIndex <= 16; ++pieceIndex)
		{
			if (!board.pieces[side + pieceIndex].isOnBoard())
			{
				continue;
			}
			Square source = board.pieces[side + pieceIndex].getSquare();
			
			//iterate through destination squares
			for (Iterator iterator = board.legalMoves[side + pieceIndex].iterator(); iterator.hasNext();)
			{
				Square dest = (Square) iterator.next();
				
				// A pawn reaching the promotion rank yields one move per promotion type. All other
				// moves use the queen-typed entry.
				if (board.pieces[side + pieceIndex].getType() == PieceType.pawn
						&& dest.getRank() == promotionRank)
				{
					for(PieceType type : PieceType.promotionPieces)
					{
						list.add(Move.typedMove(type, source, dest));
					}
				}
				else
				{
					list.add(Move.queenMove(source, dest));
				}
			}
		}
		return list;
	}
}
