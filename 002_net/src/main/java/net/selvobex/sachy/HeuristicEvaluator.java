package net.selvobex.sachy;

import java.util.ArrayList;

/**
 * Scores are added with the side's direction sign, so each side's terms pull the total in opposite
 * directions. Within a side's row offset, slot 16 is the king, 9..12 bishops and knights, and
 * 13..14 rooks; slots 1..8 are type-checked for pawns.
 */
final class HeuristicEvaluator extends Listener
{
      private final Board board;
      private final ArrayList<Integer>[] pawnFiles = new ArrayList[8];
      
      public HeuristicEvaluator(Board board)
      {
            for(int i=0;i < 8; i++)
                  pawnFiles[i] = new ArrayList<Integer>();
            this.board = board;
      }

	@Override
	final void reset()
	{
		for(Side side : Side.getAll())
	    {
	        int	offset,
                 	kingSquare,
                 	direction;

	        offset = side.getRowOffset();
	        kingSquare = offset + 16;
	        Piece king=board.pieces[kingSquare];
	        Square s=king.getSquare();
	        direction=side.getDirection();
	        
	        // Bonus for own pawns close to the king
	        for(int i=1;i<=8;i++)
	        {
	        	Piece p;
	        	if((p=board.pieces[i+offset]).isOnBoard() && p.getType()==PieceType.pawn)
	        	{
	        		Square sq=p.getSquare();
	        		// Files 0, 1, 6 and 7 give a pawn within distance 2 of its king 2 points, or 4
	        		// within distance 1. Files 2 and 5 give 2 only within distance 1, and files 3
	        		// and 4 give nothing.
	        		if(isEdgeFile(sq) && Move.queenMove(s,sq).getDistance()<=2)
	        		{
	        			board.squareScores[i+offset]+=direction<<1;
	        			if(isEdgeFile(sq) && Move.queenMove(s,sq).getDistance()<=1){
	        				board.squareScores[i+offset]+=direction<<1;
	        			}
	        		}
	        		if(isInnerFile(sq) && Move.queenMove(s,sq).getDistance()<=1)
	        		{
	        			board.squareScores[i+offset]+=direction<<1;
	        		}
	        	}
	        }
	      
	        offset = Side.opposite(side).getRowOffset();

	        // Enemy pieces are scored by their distance to this king
	        for(int i=1;i<16;i++)
	        {
		    	Piece p;
		    	if((p=board.pieces[i+offset]).isOnBoard() && p.getType()!=PieceType.rook)
		    	{
		    		Square sq=p.getSquare();
		    		board.squareScores[i+offset]+=direction
		    			*(Move.queenMove(s,sq).getDistance()-6);
		    	}
			}
	        
	        // Each point of control at the king's square costs 3.
	        board.squareScores[kingSquare]-=3*direction*s.getControl();
	    }
	}

	@Override
	final void onTurnStart(int ply) {}

	@Override
	final void onMove(Move move)
	{
		int	direction=board.sideToMove.getDirection(),
			offset=Side.opposite(board.sideToMove).getRowOffset(),
			index=board.squareOccupant[move.getFrom().getIndex()];
		Piece movingPiece=board.pieces[index];
		if(PieceType.king==movingPiece.getType())
		{
			// If we're moving our king, the enemy pieces' distance scores are affected
			for(int i=1;i<16;i++)
		    {
				Piece p;
				if((p=board.pieces[i+offset]).isOnBoard() && p.getType()!=PieceType.rook)
		    	{
		    		Square sq=p.getSquare();
		    		// The -6 terms from reset cancel, so only the change in distance is applied.
		    		int scoreDelta=Move.queenMove(move.getTo(),sq).getDistance()-Move.queenMove(move.getFrom(),sq).getDistance();
		    		board.squareScores[i+offset]+=direction*scoreDelta;
				}
			}
			
			// Update score for safety of moving king (approximation)
			board.squareScores[index]-=direction*3*move.getRankDelta();
			
	        offset = board.sideToMove.getRowOffset();

	        // Update bonuses for own pawns close to the king
			for(int i=1;i<=8;i++)
	        {
	        	Piece p;
	        	if((p=board.pieces[i+offset]).isOnBoard() && p.getType()==PieceType.pawn)
	        	{
	        		Square sq=p.getSquare();
	        		if(isEdgeFile(sq) && Move.queenMove(move.getFrom(),sq).getDistance()<=2)
	        		{
	        			board.squareScores[i+offset]-=direction<<1;
	        			if(isEdgeFile(sq) && Move.queenMove(move.getFrom(),sq).getDistance()<=1){
	        				board.squareScores[i+offset]-=direction<<1;
	        			}
	        		}
	        		if(isInnerFile(sq) && Move.queenMove(move.getFrom(),sq).getDistance()<=1)
	        		{
	        			board.squareScores[i+offset]-=direction<<1;
	        		}
	        		if(isEdgeFile(sq) && Move.queenMove(move.getTo(),sq).getDistance()<=2)
	        		{
	        			board.squareScores[i+offset]+=direction<<1;
	        			if(isEdgeFile(sq) && Move.queenMove(move.getTo(),sq).getDistance()<=1){
	        				board.squareScores[i+offset]+=direction<<1;
	        			}
	        		}
	        		if(isInnerFile(sq) && Move.queenMove(move.getTo(),sq).getDistance()<=1)
	        		{
	        			board.squareScores[i+offset]+=direction<<1;
	        		}
	        	}
	        }
			return;
		}

		// Distance is measured to the enemy king. The sign matches reset: moving one square closer
		// adds one direction unit.
		Square kingSquare=board.pieces[offset+16].getSquare();
		
		// Update the score of the piece we're moving by delta to the enemy king distance
		if(movingPiece.getType()!=PieceType.rook)
			board.squareScores[index]+=direction*(Move.queenMove(kingSquare,move.getFrom()).getDistance()
				-Move.queenMove(kingSquare,move.getTo()).getDistance());
		
		if(PieceType.pawn==movingPiece.getType())
		{
			int ownKingIndex=board.sideToMove.getRowOffset()+16;
			Square ownKingSquare=board.pieces[ownKingIndex].getSquare();

    		if(isEdgeFile(move.getFrom()) && Move.queenMove(ownKingSquare,move.getFrom()).getDistance()<=2)
    		{
    			board.squareScores[index]-=direction<<1;
    			if(isEdgeFile(move.getFrom()) && Move.queenMove(ownKingSquare,move.getFrom()).getDistance()<=1){
    				board.squareScores[index]-=direction<<1;
    			}
    		}
    		if(isInnerFile(move.getFrom()) && Move.queenMove(ownKingSquare,move.getFrom()).getDistance()<=1)
    		{
    			board.squareScores[index]-=direction<<1;
    		}
    		if(isEdgeFile(move.getTo()) && Move.queenMove(ownKingSquare,move.getTo()).getDistance()<=2)
    		{
    			board.squareScores[index]+=direction<<1;
    			if(isEdgeFile(move.getTo()) && Move.queenMove(ownKingSquare,move.getTo()).getDistance()<=1){
    				board.squareScores[index]+=direction<<1;
    			}
    		}
    		if(isInnerFile(move.getTo()) && Move.queenMove(ownKingSquare,move.getTo()).getDistance()<=1)
    		{
    			board.squareScores[index]+=direction<<1;
    		}
		}
	}

	@Override
	final void onPieceRemoved(int index, Piece piece)
	{
		// Rooks never get a king-distance term, so removing one changes nothing here.
		if(piece.getType()!=PieceType.rook)
		{
            final Side side = piece.getSide();
            final int offset = side.getRowOffset();
		    Square kingSquare=board.pieces[offset+16].getSquare();
		    int	delta=6-Move.queenMove(kingSquare,piece.getSquare()).getDistance();
		    board.squareScores[index]+=side.getDirection()*delta;
		}
	}

	@Override
	final void onTurnEnd(int ply)
	{
		for(Side side : Side.getAll())
	    {
	        final int offset = side.getRowOffset();
	        int direction=side.getDirection();

	        // pawnFiles holds only the current side's pawns, so the rook open-file test below sees
	        // own pawns only.
	        for(int f=0;f<8;f++)
	        	pawnFiles[f].clear();

	        // Doubled and isolated pawns
	        for(int i=1;i<=8;i++)
	        {
	        	Piece p;
	        	if((p=board.pieces[i+offset]).isOnBoard() && p.getType()==PieceType.pawn)
	        	{
	        		Square sq=p.getSquare();
	        		pawnFiles[sq.getFile()].add(i+offset);
	        	}
	        }
	        for(int f=0;f<8;f++)
	        {
		        boolean isIsolated=false, isDoubled=false;
		        
	        	// A pawn is isolated when neither neighbouring file has a pawn; files 0 and 7
	        	// count their missing neighbour as empty.
	        	if(pawnFiles[f].size()>0)
	        		if((f==0 || pawnFiles[f-1].size()==0)
	        				&& (f==7 || pawnFiles[f+1].size()==0))
	        			isIsolated=true;
	        	if(pawnFiles[f].size()>1){
	        		isDoubled=true;
	        	}
	        	if(isIsolated && isDoubled)
	        	{
	        		for(int pawn : pawnFiles[f])
	        			board.squareScores[pawn]-=direction*3;
	        	}else if(isIsolated){
	        		for(int pawn : pawnFiles[f])
	        			board.squareScores[pawn]-=direction;
	        	}else if(isDoubled){
	        		for(int pawn : pawnFiles[f])
	        			board.squareScores[pawn]-=direction;
	        	}
	        }

		    // Bishops and knights
	        for(int i=9;i<=12;i++)
	        {
	        	Piece p;
	        	if((p=board.pieces[i+offset]).isOnBoard())
	        	{
	        		int score=board.legalMoves[i+offset].size()-3;
	        		if(p.getType()==PieceType.bishop)
	        		{
			        	Square square;
			        	if((square=p.getSquare()).getFile()==square.getRank()
			        			|| square.getFile()+square.getRank()==7)
			        		score+=score/2;
				        else
			        		score-=1;
	        		}
	        		board.squareScores[i+offset]+=direction*score;
	        	}
	        }
	        	
	        // Rooks
	        int rookCount=0;
	        for(int i=13;i<=14;i++)
	        {
	        	Piece p;
	        	if((p=board.pieces[i+offset]).isOnBoard())
	        	{
	        		rookCount++;
		        	int rank=p.getSquare().getRank();
	        		if(pawnFiles[p.getSquare().getFile()].size()==0)
	        			board.squareScores[i+offset]+=direction<<1;
	        		if(rank==side.getPromotionRank()
	        				|| rank==side.getPromotionRank()-direction)
	    				board.squareScores[i+offset]+=direction;

	        		int mobility;
	        		// mobility is always assigned, because the left operand runs first. Low
	        		// mobility is penalised only off the back rank.
	        		if((mobility=board.legalMoves[i+offset].size()-5)>0 || rank!=side.getBackRank())
	        			board.squareScores[i+offset]+=direction*mobility;
	        	}
	        }
			// Punish dangling Rooks
			if(rookCount<2 || board.attackDirections[offset+13][board.pieces[offset+14].getSquare().getIndex()]==0)
			{
				board.squareScores[offset+13]-=direction;
				board.squareScores[offset+14]-=direction;
			}
			
			// Punish Rooks behind King
			Square kingSquare;
			// kingSquare is always assigned here and is reused for the open-king test.
			if((kingSquare=board.pieces[offset+16].getSquare()).getControl()>2
					&& kingSquare.getRank()==side.getBackRank())
			{
				Piece rook1=board.pieces[offset+13], rook2=board.pieces[offset+14];
				int file=kingSquare.getFile();
	        	// Rook 13 counts when it is 1 or 2 files below the king, rook 14 when 1 or 2 files
	        	// above.
	        	if(rook1.isOnBoard()
	        			&& file-rook1.getSquare().getFile()>0
	        			&& file-rook1.getSquare().getFile()<=2
	        			&& board.legalMoves[offset+13].size()<4)
	        		board.squareScores[offset+13]-=direction;
	        	if(rook2.isOnBoard()
	        			&& file-rook2.getSquare().getFile()<0
	        			&& file-rook2.getSquare().getFile()>=-2
	        			&& board.legalMoves[offset+14].size()<4)
	        		board.squareScores[offset+14]-=direction;
			}

			// The hazzards of the open!
			if(kingSquare.getControl()==0)
				board.squareScores[offset+16]-=direction*PieceType.pawn.getMidgameValue();
	    }
	}

      private static boolean isEdgeFile(Square square)
      {
            int file;
            if((file=square.getFile())>=2 && file<=5){
                  return false;
            }
            return true;
      }
      private static boolean isInnerFile(Square square)
      {
            int file;
            if((file=square.getFile())==2 || file==5){
                  return true;
            }
            return false;
      }
}
