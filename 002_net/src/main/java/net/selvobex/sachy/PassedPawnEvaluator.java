package net.selvobex.sachy;

/**
 * Scores pawn advancement by rank. Each turn it also penalises pawns that the king cannot reach in
 * time to stop.
 */
class PassedPawnEvaluator extends Listener
{
    private final Board board;
    
    /**
     * This table is static and overwritten on each construction. It is indexed by side ordinal,
     * then by rank 0 to 7.
     */
    static final int pawnTable[][] = new int[2][];
    
    public PassedPawnEvaluator(final Board board)
    {   
        // black        
        final int scoreTable1[] = {-14, -14, -14, -10, -4, +4, +14, +14};
        pawnTable[0] = scoreTable1;
        
        // white
        final int scoreTable2[] = {-14, -14, -4, +4, +10, +14, +14, +14};
        pawnTable[1] = scoreTable2;
        
        this.board = board;
    }
        
    @Override
    final void reset()
    {
        for (Side side : Side.getAll())
        {
            final int index = side.getRowOffset() + 16;
            Piece king = board.pieces[index];
            Square kingPos = king.getSquare();
            final int direction = side.getDirection();
        
            final int startIndex = side.getRowOffset();    
            for (int i = 1; i <= 8; ++i)    // only pawns
            {
                final int pIndex = i + startIndex;
                Piece pawn = board.pieces[pIndex];
                if (!pawn.isOnBoard() || pawn.getType() != PieceType.pawn) continue;
                board.squareScores[pIndex] += pawnTable[side.ordinal()][pawn.getSquare().getRank()];
            }
            
            // king position
            board.squareScores[index] -= direction * kingPos.getControl();
        }
    }
    
    @Override
    final void onTurnStart(int ply)
    {
    }
    
    @Override
    final void onMove(final Move move)
    {
        // The mover is found by its from-square, so this must run before the board is updated. The
        // direction comes from the piece's own side.
        final int index = board.squareOccupant[move.getFrom().getIndex()];
        Piece piece = board.pieces[index];
                
        Side side = piece.getSide();
        final int direction = side.getDirection();
        if (PieceType.king == piece.getType())    // king position
        {
            board.squareScores[index] -= direction * move.getRankDelta();
        }
        
        else if (PieceType.pawn == piece.getType())
        {
            final int sideIndex = side.ordinal();
            // Replaces the from-rank table entry with the to-rank entry.
            board.squareScores[index] -= pawnTable[sideIndex][move.getFrom().getRank()];
            board.squareScores[index] += pawnTable[sideIndex][move.getTo().getRank()];
        }
    }
    
    @Override
    final void onPieceAdded(final int ply, Piece piece)
    {
    }
    
    @Override
    final void onTurnEnd(int ply)
    {
        for (Side side : Side.getAll())
        {
            // The king is taken from the same side's slots as the pawns checked below.
            final int kingIndex = side.getRowOffset() + 16;
            Piece king = board.pieces[kingIndex];
            Square kingPos = king.getSquare();
            final int direction = side.getDirection();
        
            final int startIndex = side.getRowOffset();
            for (int i = 1; i <= 8; ++i)    // only pawns
            {
                final int index = i + startIndex;
                Piece pawn = board.pieces[index];
                if (!pawn.isOnBoard() || pawn.getType() != PieceType.pawn) continue;
                
                // pawn can be stopped by the king?                
                if (canKingStopPawn(kingPos, pawn.getSquare(), side)) continue;
                
                // pawn can be stopped by the king after one of its moves?
                final int enemyKingIndex = Side.opposite(side).getRowOffset() + 16;
                boolean canBeStopped = false;
                assoc_loop:
                for (Object target : board.legalMoves[side.getRowOffset() + 16])
                {
                    final Square square = (Square) target;
                    // skip squares attacked by the enemy king
                    if (board.attackDirections[enemyKingIndex][square.getIndex()] != 0) continue;
                    if (canKingStopPawn(square, pawn.getSquare(), side))
                    {
                        canBeStopped = true;
                        break assoc_loop;
                    }
                }
                if (canBeStopped) continue;
                // get margin
                final int promotedness = getMargin(pawn.getSquare(), side);                    
                // Pawns reaching here are unstoppable by both tests. Their score is reduced by the
                // margin, signed by direction.
                board.squareScores[index] -= direction * (promotedness);
            }
        }
    }
        
    /**
     * Multiplying ranks by the side's direction makes the "behind" test work for both sides.
     */
    private static boolean canKingStopPawn(Square kingLoc, Square pawnLoc, final Side side)
    {
        // kingSquare not behind pawn
        if (kingLoc.getRank() * side.getDirection()
            < pawnLoc.getRank() * side.getDirection())
        {
            return false;
        }
            
        // rook pawn           
        if (pawnLoc.getFile() == 0)
        {
            if (kingLoc == Square.at(1, side.getPromotionRank())
                || kingLoc == Square.at(1, side.getPromotionRank() - side.getDirection()))
            {
                return true;
            }
            return false;
        }
        if (pawnLoc.getFile() == 7)
        {
            if (kingLoc == Square.at(6, side.getPromotionRank())
                || kingLoc == Square.at(6, side.getPromotionRank() - side.getDirection()))
            {
                return true;
            }
            return false;
        }
        // standard pawn
        final int relativeRank = side.getDirection() * (pawnLoc.getRank() - side.getPawnStartRank());
        // pawn close to its starting rank
        if (relativeRank <= 2)
        {
            // The king must stand two ranks ahead, on an adjacent or the same file.
            if (kingLoc.getRank() == pawnLoc.getRank() + 2 * side.getDirection()
                && kingLoc.getFile() >= pawnLoc.getFile() - 1
                && kingLoc.getFile() <= pawnLoc.getFile() + 1)
                return true;
            
            return false;
        }
        // pawn three or four ranks from the start
        if (relativeRank == 3 || relativeRank == 4)
        {
            if ((kingLoc.getRank() == pawnLoc.getRank() + 2 * side.getDirection()
                || kingLoc.getRank() == pawnLoc.getRank() + side.getDirection())
                && kingLoc.getFile() >= pawnLoc.getFile() - 1
                && kingLoc.getFile() <= pawnLoc.getFile() + 1)
                return true;
            
            return false;
        }
        // the rest of pawns                
        if ((kingLoc.getRank() == pawnLoc.getRank()
            || kingLoc.getRank() == pawnLoc.getRank() + side.getDirection())
            && kingLoc.getFile() >= pawnLoc.getFile() - 1
            && kingLoc.getFile() <= pawnLoc.getFile() + 1)
            return true;
        
        return false;
    }
    
    /**
     * The arguments are ignored; the margin is always 5.
     */
    int getMargin(final Square pawnSquare, final Side side)
    {
        return 5;
    }
    
}
