package net.selvobex.sachy;

/**
 * Keeps signed material in squareScores slots 1 to 32 and writes the result to slot 0. At turn end
 * it adds the best exchange threat found for the side to move.
 */
abstract class ThreatEvaluator extends Listener
{
    private final int penalty;
    private final Board board;
    private final int mode; // 0 - def, 1 - partial, 2 - full
    private final int[] sideBounds = new int[Side.getAll().length];
    
    public ThreatEvaluator(final Board board, final int penalty, final int mode)
    {
        this.penalty = penalty;
        this.board = board;
        this.mode = mode;
    }
    
    @Override
    final void reset()
    {
        // Slot 0 holds the result, not a piece, and is cleared before summing.
        board.squareScores[0] = 0;
        
        for (int i = 1; i < 33; ++i)
        {
            Piece piece = board.pieces[i];
            if (!piece.isOnBoard()) continue;
            // Material is signed by side direction, so the pieces of the two sides cancel in the
            // sum.
            board.squareScores[i] += piece.getType().getMidgameValue() * piece.getSide().getDirection();
        }
    }
    
    @Override
    final void onTurnStart(int ply)
    {
        board.squareScores[ply] = 0;
    }
    
    @Override
    final void onPieceAdded(int ply, Piece piece)
    {
        board.squareScores[ply] = piece.getType().getMidgameValue() * piece.getSide().getDirection();
    }    
    
    @Override
    final void onTurnEnd(int ply)
    {
        int total = board.sumSquareScores();
        
        // bound already reached without looking at threats
        if (board.sideToMove == Side.black && ply <= total
            || board.sideToMove == Side.white && ply >= total)
        {
            board.squareScores[0] = ply;
            return;
        }
        
        // def mode                
        if (mode == 0)
        {
            board.squareScores[0] = total;
            return;
        }
        
        // computing threat
        final int sign = board.sideToMove.getDirection();
        // The opponent's bound starts as the margin still missing between the total and the bound,
        // seen from the side to move.
        sideBounds[Side.opposite(board.sideToMove).ordinal()] = sign * (ply - total);
        // History must hold at least one node, the last move played.
        SearchNode last = board.history.get(board.history.size() - 1);
        
        // threat against the square of the last move
        final Square to = last.getMove().getTo();
        final int ourBestThreat = computeThreat(to);
        
        // threats against the other pieces
        final int oppositeRow = Side.opposite(board.sideToMove).getRowOffset();
        
        int enemyBestThreat = ourBestThreat;
        
        if (mode == 2)    // full mode
        {
            // Offsets 1 to 16 cover all 16 opponent slots, the king included.
            for (int i = 1; i <= 16; ++i)
            {
                // cutoffs
                if (board.sideToMove == Side.black && ply <= total + enemyBestThreat
                    || board.sideToMove == Side.white && ply >= total - enemyBestThreat)
                {
                    board.squareScores[0] = ply;
                    return;
                }
                   
                Piece enemyPiece = board.pieces[i + oppositeRow];
                
                final Square enemyPlace = enemyPiece.getSquare();
                if (!enemyPiece.isOnBoard() || enemyPlace == to)
                    continue;
                // computeThreat changes sideBounds, so the opponent's bound is reset before each
                // square.
                sideBounds[Side.opposite(board.sideToMove).ordinal()]
                    = sign * (ply - total);
                
                final int threat = computeThreat(enemyPlace);
                if (threat > enemyBestThreat)
                    enemyBestThreat = threat;
            }
        }
        
        board.squareScores[0] = total + sign * enemyBestThreat;
    }
    
    private int computeThreat(final Square atSquare)
    {
        final int squareIndex = atSquare.getIndex();
        final Side attackingSide = board.sideToMove;
        
        // next piece to try for each side
        int lastPlies[] = new int[Side.getAll().length];
        lastPlies[Side.black.ordinal()] = 1;
        lastPlies[Side.white.ordinal()] = 1;
        sideBounds[attackingSide.ordinal()] = 0;
                
        boolean foundAttacks = false; int ply = 1;  // attacking the occupant
        final int occupant = board.squareOccupant[squareIndex];
        // The magnitude of the occupant's score is what the first capture gains.
        int attackingPlay = board.squareScores[occupant];
        if (attackingPlay < 0) attackingPlay = -attackingPlay;            
        
        // exchange sequence on the square until one side runs out of attackers
        Side movingSide = attackingSide;
        int runningScore = 0;
        int whichPlay = 0;
            
        while (lastPlies[Side.black.ordinal()] <= 16
            && lastPlies[Side.white.ordinal()] <= 16)
        {
            // find next attacker for this side
            boolean index_found = false;
            search_loop:
            while (lastPlies[movingSide.ordinal()] <= 16)
            {
                // Attackers are tried in slot order, not by value.
                whichPlay = lastPlies[movingSide.ordinal()] + movingSide.getRowOffset();
                final Piece piece = board.pieces[whichPlay];
                
                ++lastPlies[movingSide.ordinal()];
                
                if (!piece.isOnBoard())
                {
                    continue search_loop;
                }
                if (board.attackDirections[whichPlay][squareIndex] == 0)
                {
                    continue search_loop;
                }
                // While in check, the first attacker must be the king, or must capture the
                // checking piece when there is a single checker.
                if (!foundAttacks && board.isInCheck())
                {
                    // attackers are only kings or those capturing the checking piece
                    if (piece.getType() == PieceType.king
                        || occupant == board.checkingSquare && !board.doubleCheck)
                        index_found = true;
                }
                else
                {
                    index_found = true;
                }
                
                if (index_found) break;
            }
            if (!index_found)
            {
                break;  // side has no more attackers
            }
            
            foundAttacks = true;
            // Gains for the attacking side add and recaptures subtract. With penalty 3, taking 300
            // gives 297; losing a 100 attacker then gives 197.
            runningScore += attackingPlay * attackingSide.getDirection()
                * movingSide.getDirection();
            if (ply == 1)
                runningScore -= penalty;
            
            ++ply;
            // The attacker now stands on the square, so its own value is what the next capture
            // gains.
            attackingPlay = board.squareScores[whichPlay];
            if (attackingPlay < 0) attackingPlay = -attackingPlay;     
            
            // cutoffs
            if ((runningScore <= sideBounds[movingSide.ordinal()] && movingSide == board.sideToMove)
                || (runningScore >= sideBounds[movingSide.ordinal()] && movingSide != board.sideToMove))
            {
                return sideBounds[movingSide.ordinal()];
            }
                
            // move to other side
            movingSide = Side.opposite(movingSide);
            if ((runningScore < sideBounds[movingSide.ordinal()] && movingSide != board.sideToMove)
                || (runningScore > sideBounds[movingSide.ordinal()] && movingSide == board.sideToMove))
            {
                sideBounds[movingSide.ordinal()] = runningScore;
            }
        }
        
        if (ply == 1)
            return 0;   // no attackers
        
        final Side lastMover = Side.opposite(movingSide);
        
        if ((runningScore < sideBounds[lastMover.ordinal()] && lastMover != board.sideToMove)
            || (runningScore > sideBounds[lastMover.ordinal()] && lastMover == board.sideToMove))
        {
            sideBounds[lastMover.ordinal()] = runningScore;
        }
        
        // Picks the lower or higher of the two bounds depending on who moved last. Results of zero
        // or below mean no threat.
        int result = sideBounds[1];
        if (lastMover == board.sideToMove)
        {
            if (sideBounds[0] < sideBounds[1]) result = sideBounds[0];
        }
        else
        {
            if (sideBounds[0] > sideBounds[1]) result = sideBounds[0];
        }
        
        if (result <= 0)
            return 0;
        
        return result;
    }
}
