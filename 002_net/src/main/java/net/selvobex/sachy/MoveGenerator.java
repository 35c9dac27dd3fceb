package net.selvobex.sachy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

final class MoveGenerator 
{
	private final Board board;
	private final Random random = new Random();

	MoveGenerator(Board board)
	{
		this.board = board;
	}

	final MoveIterator createSearch(Move moveFromMap, 
			Move localKillerMove)
	{
		return new MoveIterator(this.board, moveFromMap, localKillerMove, random);
	}

	final List generateLegalMoves(Move hashMove, Move killerMove)
	{
		
		int side = board.sideToMove.getRowOffset();
		List legals = new ArrayList(50);
		int mapCount = 0;
		int currentIndex = 0;
		boolean containsMapMove = false;
		// A random start rotates which piece's moves come first, so order varies between calls.
		int pieceOffset = random.nextInt(16);
		for(int i = 0; i < 16; ++i)
		{
			
			// Each of the 16 slots 1+side..16+side is visited exactly once. With offset 5, i = 11
			// wraps to slot 1+side.
			final int pieceID = 1 + side + (i + pieceOffset) % 16;
			if (!board.pieces[pieceID].isOnBoard())
				continue;
			Square source = board.pieces[pieceID].getSquare();
			for (Iterator iterator = board.legalMoves[pieceID].iterator(); iterator.hasNext();)
			{
				Square square = (Square) iterator.next();
				
				final Move currentMove = Move.queenMove(source, square);
				//Check if the move is equal to the move in map.
				// Such moves, null and moves flagged by isIllegalMove go to the front of the list.
				if (currentMove == hashMove || 
						currentMove == null || 
						board.isIllegalMove(currentMove))
				{
					// mapCount counts every front-group move. The hash move always goes to 0, a
					// null goes behind it, and flagged moves keep their count position.
					currentIndex = mapCount++;
					if (currentMove == hashMove)
					{
						containsMapMove = true;
						currentIndex = 0;
					}
					else if (currentMove == null)
					{
						if (containsMapMove)
						{
							currentIndex = 1;
						}
						else
						{
							currentIndex = 0;
						}
					}
					legals.add(currentIndex, currentMove);
				}
				else
				{
					currentIndex = legals.size();
					legals.add(currentIndex, currentMove);
				}
				
			}
		}
		return legals;
	}
	
	public final List movesExcept(Move moveFromMap, Move move)
	{
		List list = generateLegalMoves(moveFromMap, null);
		
		// Removes only the first occurrence, matched by identity because Move has no equals.
		list.remove(move);
		return list;
	}

	
}
