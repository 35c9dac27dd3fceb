package net.selvobex.sachy;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;

/**
 * Generates moves incrementally: first the hash move, then the killer move, then the moves of each piece in two
 * phases, starting from a chosen piece.
 */
final class Playout {
    private final Board board;
    private final Move hashMove;
    private final Move killerMove;
    private final Random random;
    private Iterator candidates;
    private boolean hashMoveTried = false;
    private boolean killerMoveTried = false;
    private int searchSide = 0;
    private int kingBase;
    private int cursor = 0;
    private boolean fallbackPhase = false;
    private HashSet[] attackSets;

    public Playout(final Board board,
                   final Move hashMove,
                   final Move killerMove,
                   final Random random) {
        this.board = board;
        this.hashMove = hashMove;
        this.killerMove = killerMove;
        this.random = random;
    }

    /**
     * Returns null once both phases have cycled through all pieces.
     */
    final Move nextMove() {
        Square target;
        int idx;
        Move move;

        if (!hashMoveTried && hashMove != null) {
            hashMoveTried = true;

            idx = board.boardIndex[hashMove.getFrom().index()];
            // The hash move is used only if its piece is alive, belongs to the side to move and
            // has the target in its move set.
            if (board.pieces[idx].isAlive() &&
                board.pieces[idx].getSide() == board.sideToMove &&
                board.moveTargets[idx].contains(hashMove.getTo())) {
                // The piece cycle later starts at this piece.
                searchSide = idx;
                return hashMove;
            }
        }

        if (!killerMoveTried && killerMove != null) {
            killerMoveTried = true;

            idx = board.boardIndex[killerMove.getFrom().index()];
            if (board.pieces[idx].isAlive() &&
                board.pieces[idx].getSide() == board.sideToMove &&
                board.moveTargets[idx].contains(killerMove.getTo())) {
                // A hash move that was already accepted keeps the start piece.
                if (searchSide == 0) {
                    searchSide = idx;
                }

                return killerMove;
            }
        }

        kingBase = board.sideToMove.getOffset();

        if (board.doubleCheck) {
            // In double check the cycle starts at the king and ends after it, so only king moves
            // are produced.
            searchSide = 16 + kingBase;
        } else if (searchSide == 0) {
            // nextInt(16) gives 0..15, so the start slot is 1..16 of the side to move.
            searchSide = 1 + random.nextInt(16) + kingBase;
        }

        do {
            do {
                while (candidates != null && candidates.hasNext()) {
                    target = (Square) candidates.next();
                    move = Move.queenMove(board.pieces[cursor].getSquare(), target);

                    // The comparison is by reference, so only the same Move instances are skipped.
                    if (move == hashMove || move == killerMove) {
                        continue;
                    }

                    // first phase: moves accepted by canMakeMove; second phase: the remaining moves
                    final boolean isMoveLegal = board.canMakeMove(move);
                    if (fallbackPhase == isMoveLegal) {
                        continue;
                    }

                    if (cursor == 16 + kingBase) {
                        // king moves: skip squares attacked by the opponent
                        if (!board.isSquareAttacked(target, Side.opponent(board.sideToMove))) {
                            return move;
                        }
                    } else if (board.isInCheck()) {
                        // in check: only block the checking piece's line or capture the checking piece
                        idx = board.boardIndex[target.index()];
                        if (idx == 0) {
                            // An empty target only blocks if it lies on the checking piece's
                            // attack line.
                            if (board.attackDirections[board.checkingPieceIndex][target.index()] != 0) {
                                final Square kingSquare = board.pieces[16 + kingBase].getSquare();
                                final Move checkerMove = Move.queenMove(board.pieces[board.checkingPieceIndex].getSquare(), kingSquare);
                                final Move kingMove = Move.queenMove(target, kingSquare);

                                // never allow moving piece to a blocking square behind checking piece
                                if (checkerMove.getDistance() >= kingMove.getDistance() &&
                                    checkerMove.getDirection() == kingMove.getDirection()) {
                                    return move;
                                }
                            }
                        } else if (idx == board.checkingPieceIndex) {
                            // capturing the checking piece
                            return move;
                        }
                    } else {
                        return move;
                    }
                }

                do {
                    if (cursor == 0) {
                        // Runs only on the first call, before any piece has been visited.
                        attackSets = new HashSet[16];
                        cursor = searchSide;
                    } else {
                        cursor++;
                        // Wraps from slot 16 back to slot 1 of the same side.
                        if (cursor == 17 + kingBase) {
                            cursor = 1 + kingBase;
                        }
                        if (cursor == searchSide || board.doubleCheck) {
                            // end the current phase once the cycle returns to the start piece or in double check
                            if (fallbackPhase) {
                                // search ends
                                return null;
                            } else {
                                // switch to second phase
                                cursor = searchSide;
                                fallbackPhase = true;
                            }
                        }
                    }
                } while (!board.pieces[cursor].isAlive());

                // the second phase reuses the target sets saved during the first phase
                if (!fallbackPhase) {
                    // Copied so that the second phase walks the same targets as the first.
                    attackSets[cursor % 16] = (HashSet) board.moveTargets[cursor].clone();
                }
                candidates = attackSets[cursor % 16].iterator();
            } while (candidates == null || !candidates.hasNext());
        } while (true);
    }
}
