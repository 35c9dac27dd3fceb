package net.selvobex.sachy;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;

/**
 * Hands out the side to move's moves one at a time: first the hash move, then the killer, then
 * every piece from a random start slot, wrapping over the side's 16 slots. Returns null once both
 * passes are done.
 */
final class MoveIterator
{
    private final Board board;
    private final Move hashMove;
    private final Move killerMove;
    
    private boolean firstChecked = false;
    private boolean secondChecked = false;
    private int startSquare = 0;
    private final Random random;
    
    private int baseIndex;
    
    private int currentSquare = 0;
    private Iterator moveIterator;
    private HashSet[] attackSets;
    private boolean wrapped = false;
    
    MoveIterator(final Board board, final Move hashMove,
        final Move killerMove, final Random random)
    {
        this.board = board;
        this.hashMove = hashMove;
        this.killerMove = killerMove;
        this.random = random;
    }
    
    final Move nextMove()
    {
        if (!firstChecked && hashMove != null)
        {
            firstChecked = true;
            final int hashSquare
                = board.squareOccupant[hashMove.getFrom().getIndex()];
            
            // A stored move is returned only if its piece is still on the board, belongs to the
            // side to move, and still has that target among its legal moves.
            if (board.pieces[hashSquare].isOnBoard()
                && board.pieces[hashSquare].getSide() == board.sideToMove
                && board.legalMoves[hashSquare].contains(hashMove.getTo()))
            {
                startSquare = hashSquare;
                return hashMove;
            }
        }
        if (!secondChecked && killerMove != null)
        {
            secondChecked = true;
            final int killerSquare
                = board.squareOccupant[killerMove.getFrom().getIndex()];
            
            if (board.pieces[killerSquare].isOnBoard()
                && board.pieces[killerSquare].getSide() == board.sideToMove
                && board.legalMoves[killerSquare].contains(killerMove.getTo()))
            {
                // The hash move's slot keeps priority as the starting point.
                if (startSquare == 0) startSquare = killerSquare;
                return killerMove;
            }
        }
        baseIndex = board.sideToMove.getRowOffset();
        if (board.doubleCheck)
        {
            // only king can move
            startSquare = 16 + baseIndex;
        }
        else
        if (startSquare == 0) startSquare = baseIndex + random.nextInt(16) + 1;
        while (true)
        {        
            // find next square with moved piece
            if (moveIterator == null || !moveIterator.hasNext())
            {
                do
                {
                    // first square
                    if (currentSquare == 0)
                    {
                        // Sixteen consecutive slots give sixteen distinct remainders mod 16, so
                        // each piece gets its own snapshot.
                        attackSets = new HashSet[16];
                        currentSquare = startSquare;
                    }
                    else
                    {
                        ++currentSquare;
                        // Past the last slot, the scan continues from the side's first slot.
                        if (currentSquare == 17 + baseIndex)
                            currentSquare = baseIndex + 1;
                            
                        // wrapped around
                        // double check wrapping instantly
                        if (currentSquare == startSquare || board.doubleCheck)
                        {
                            if (wrapped)
                            {
                                return null;
                            }
                            else
                            {
                                currentSquare = startSquare;
                                wrapped = true;
                            }
                        }
                    }
                } while (!board.pieces[currentSquare].isOnBoard());

                if (!wrapped)
                {
                    // The snapshot is taken on the first pass only. The second pass iterates the
                    // same set even if legalMoves changed meanwhile.
                    attackSets[currentSquare % 16] = (HashSet)board.legalMoves[currentSquare].clone();
                }
                moveIterator = attackSets[currentSquare % 16].iterator();
                continue;
            }

            Square targetSquare = (Square)moveIterator.next();
            Move move = Move.queenMove(board.pieces[currentSquare].getSquare(), targetSquare);
            // Moves already returned as hash or killer are skipped by reference comparison.
            if (move == hashMove) continue;
            if (move == killerMove) continue;
            
            // first pass returns the moves isIllegalMove flags, the wrapped pass the others
            boolean isIllegal = board.isIllegalMove(move);
            if ((wrapped && isIllegal)
                || (!wrapped && !isIllegal)) continue;
            
            if (currentSquare == 16 + baseIndex)    // king may not move to an attacked square
            {
                if (board.isAttacked(targetSquare, Side.opposite(board.sideToMove)))
                    continue;
            }
            else
            if (board.isInCheck())
            {
                final int etarget = board.squareOccupant[targetSquare.getIndex()];
                // Occupant 0 means an empty target square, so only a blocking move can answer the
                // check.
                if (etarget == 0)
                {
                    // we can move between the king and checker
                    if (board.attackDirections[board.checkingSquare][targetSquare.getIndex()] == 0)
                        continue;
                    else
                    {
                        final Square kingSquare = board.pieces[16 + baseIndex].getSquare();
                        final Square checkingSquare = board.pieces[board.checkingSquare].getSquare();
                        
                        // is the move in same direction as the checker to king
                        final Move moveToKing = Move.queenMove(checkingSquare, kingSquare);
                        final Move moveToSquare = Move.queenMove(targetSquare, kingSquare);
                        // The target must lie between checker and king: same direction toward the
                        // king, and no farther from it than the checker.
                        if (moveToKing.getDistance() < moveToSquare.getDistance()
                            || moveToKing.getDirection() != moveToSquare.getDirection())
                            continue;
                    }
                }
                // only the checking piece may be captured
                else if (etarget != board.checkingSquare)
                {
                    continue;
                }
            }
            return move;
        }
    }
}
