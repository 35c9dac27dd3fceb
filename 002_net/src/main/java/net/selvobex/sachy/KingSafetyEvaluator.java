package net.selvobex.sachy;

/**
 * Adjusts per-piece entries of board.squareScores for king shelter, nearness of enemy pieces to
 * the king, and mobility. reset builds the terms from scratch; onMove applies the change for one
 * move.
 */
final class KingSafetyEvaluator extends Listener
{
    private final Board board;
    
    /**
     * This table is static, so every constructor call overwrites it. It is indexed by side
     * ordinal, then by rank 0 to 7.
     */
    private static int[][] shieldTable = new int[2][];
    
    public KingSafetyEvaluator(final Board board)
    {
        // black        
        final int scoreTable1[] = {-3, -3, -3, -2, 0, 3, 7, 7};
        shieldTable[0] = scoreTable1;
        
        // white
        final int scoreTable2[] = {-7, -7, -3, 0, 2, 3, 3, 3};
        shieldTable[1] = scoreTable2;
        
        this.board = board;
    }
        
    @Override
    final void reset()
    {
        for (Side side : Side.getAll())
        {
            final int row = side.getRowOffset();
            // Each side's king sits at slot offset 16, and slots 1 to 8 are checked for pawns. A
            // slot whose piece is gone or is no longer a pawn is skipped.
            final int index = row + 16;
            Piece king = board.pieces[index];
            Square kingPos = king.getSquare();
            final int direction = side.getDirection();
            for (int i = 1; i <= 8; ++i)    // only pawns
            {
                final int pIndex = i + row;
                Piece pawn = board.pieces[pIndex];
                if (!pawn.isOnBoard() || pawn.getType() != PieceType.pawn) continue;
                
                if (Move.queenMove(kingPos, pawn.getSquare()).getDistance()
                        <= 2)
                {
                    // closer than three rows
                    board.squareScores[pIndex] += direction * 5;
                }
                
                board.squareScores[pIndex] += shieldTable[side.ordinal()][pawn.getSquare().getRank()];
            }
            Side oppSide = Side.opposite(side);
            final int oppRow = oppSide.getRowOffset();
            for (int i = 1; i < 16; ++i)    // enemy pieces except pawns
            {
                final int pIndex = i + oppRow;
                Piece enemy = board.pieces[pIndex];
                if (!enemy.isOnBoard() || enemy.getType() == PieceType.pawn) continue;
               
                // For example, an enemy piece at distance 1 gives (1 - 6) * 2 = -10, and one at
                // distance 7 gives +2. The result is signed by this side's direction.
                int db = Move.queenMove(kingPos, enemy.getSquare()).getDistance()
                        - 6;
                db <<= 1;
                board.squareScores[pIndex] += direction * db;
            }
            
            // king position
            board.squareScores[index] -= direction * 5 * kingPos.getControl();
        }
    }
    
    @Override
    final void onTurnStart(int ply)
    {
    }
    
    @Override
    final void onMove(final Move move)
    {
        // The mover is found through its from-square, so this expects the board before the move
        // has been applied.
        int start = 0;
        final int direction = board.sideToMove.getDirection();
        final int oppRow = Side.opposite(board.sideToMove).getRowOffset();
        final int index = board.squareOccupant[move.getFrom().getIndex()];
        Piece piece = board.pieces[index];
        if (PieceType.king == piece.getType())    // king position
        {
            for (int j = 1; j < 16; ++j)
            {
                final int pIndex = j + oppRow;
                Piece enemy = board.pieces[pIndex];
                if (!enemy.isOnBoard() || enemy.getType() == PieceType.pawn) continue;

                // Adds the new-distance term and removes the old one, keeping the same formula as
                // reset. Moving from distance 3 to 2 gives -8 - (-6) = -2.
                int ub = Move.queenMove(move.getTo(), enemy.getSquare()).getDistance()
                        - 6;
                ub <<= 1;

                int lb = Move.queenMove(move.getFrom(), enemy.getSquare()).getDistance()
                        - 6;
                lb <<= 1;
                board.squareScores[pIndex] += direction * (ub - lb);
            }
            
            start = board.sideToMove.getRowOffset();
            board.squareScores[index] -= direction * 5 * move.getRankDelta();    // rank
            
            for (int i = 1; i <= 8; ++i)    // only pawns
            {
                final int pIndex = i + start;
                Piece pawn = board.pieces[pIndex];
                if (!pawn.isOnBoard() || pawn.getType() != PieceType.pawn) continue;
                
                Square pawnPlace = pawn.getSquare();
            
                // The shield bonus for the old king square is taken off, then granted again if the
                // new square is still within distance 2.
                if (Move.queenMove(move.getFrom(), pawnPlace).getDistance()
                        <= 2)
                {
                    // closer than three rows
                    board.squareScores[pIndex] -= direction * 5;
                }
                
                if (Move.queenMove(move.getTo(), pawnPlace).getDistance()
                        <= 2)
                {
                    // closer than three rows
                    board.squareScores[pIndex] += direction * 5;
                }
            }
        }
        
        else if (PieceType.pawn == piece.getType())
        {
            start = board.sideToMove.getRowOffset();
            Piece king = board.pieces[start + 16];
            Square kingPos = king.getSquare();
                        
            // A pawn loses the bonus when it leaves the king's vicinity and regains it on arrival,
            // as in reset.
            if (Move.queenMove(kingPos, move.getFrom()).getDistance()
                    <= 2)
            {
                // closer than three rows
                board.squareScores[index] -= direction * 5;
            }
            
            if (Move.queenMove(kingPos, move.getTo()).getDistance()
                    <= 2)
            {
                // closer than three rows
                board.squareScores[index] += direction * 5;
            }
            int index2 = board.sideToMove.ordinal();
            // Swaps the shield entry for the from-rank with the entry for the to-rank.
            board.squareScores[index] -= shieldTable[index2][move.getFrom().getRank()];
            board.squareScores[index] += shieldTable[index2][move.getTo().getRank()];
        }
       
        else
        {
            // distance to the enemy king
            Piece king = board.pieces[oppRow + 16];
            Square kingPos = king.getSquare();
            
            // A positive value means the piece got closer to the enemy king. Going from distance 5
            // to 3 gives 2, then doubled to 4.
            int score = Move.queenMove(kingPos, move.getFrom()).getDistance()
                - Move.queenMove(kingPos, move.getTo()).getDistance();
            
            board.squareScores[index] += direction * (score << 1);
            
        }
    }
    
    @Override
    final void onPieceAdded(int ply, Piece plays)
    {
    }
    
    /**
     * Mobility term, recomputed every turn from the current legal move sets rather than kept as a
     * running delta.
     */
    @Override
    final void onTurnEnd(int ply)
    {
        for (Side side : Side.getAll())
        {
            final int startIndex = side.getRowOffset();
            final int direction = side.getDirection();
            
            // Offsets 1 to 15 include the pawns but not the king at offset 16.
            for (int i = 1; i < 16; ++i)
            {
                final int index = i + startIndex;
                Piece piece = board.pieces[index];
                if (!piece.isOnBoard()) continue;
                // mobility
                int score = board.legalMoves[index].size() - piece.getType().getMidgameValue() / PieceType.pawn.getMidgameValue();
                if (piece.getType() == PieceType.queen)
                    board.squareScores[index] += direction * score;
                else
                    board.squareScores[index] += direction * score << 1;
            }
        }
    }
}
