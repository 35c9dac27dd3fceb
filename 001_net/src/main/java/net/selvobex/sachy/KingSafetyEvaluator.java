package net.selvobex.sachy;

/**
 * Accumulates king-safety terms into board.fiftyMoveClock, signed by each side's direction. Piece
 * slots are side offset + 1..8 for pawns, + 15 for the queen and + 16 for the king.
 */
final class KingSafetyEvaluator extends Term {
    private final Board board;
    private final int weight;

    public KingSafetyEvaluator(final Board board, final int weight) {
        this.board = board;
        this.weight = weight;
    }

    @Override
    final void evaluate() {
        for (final Side side : Side.copyValues()) {
            final int usBase = side.getOffset();
            final int ourDir = side.getDirection();

            // Slot 16 of each side is read as its king, so it must be set up before any
            // evaluation.
            final Piece ourKing = board.pieces[usBase + 16];
            final Square ourKingLoc = ourKing.getSquare();

            // own pawns on edge files close to the king shelter it
            for (int i = 1; i <= 8; ++i) {
                final Piece piece = board.pieces[i + usBase];
                if (!piece.isAlive() || piece.getType() != PieceType.pawn) {
                    continue;
                }

                final Square loc = piece.getSquare();
                // A pawn shelters only if it is on an edge file and at most two king steps from
                // its own king.
                if (!isEdgeFile(loc) || Move.queenMove(ourKingLoc, loc).getDistance() > 2) {
                    continue;
                }

                board.fiftyMoveClock += ourDir * 3;
            }

            final Side enemySide = Side.opponent(side);
            final int enemyBase = enemySide.getOffset();

            // enemy pieces far from the king are better for us
            for (int i = 1; i < 16; ++i) {
                final Piece piece = board.pieces[i + enemyBase];
                if (!piece.isAlive()) {
                    continue;
                }

                // An enemy piece at distance 6 adds nothing. At distance 2 it adds -4 * ourDir,
                // and at distance 7 it adds +1 * ourDir.
                board.fiftyMoveClock += ourDir * (Move.queenMove(ourKingLoc, piece.getSquare()).getDistance() - 6);
            }

            board.fiftyMoveClock -= ourDir * 3 * ourKingLoc.weight();
        }
    }

    /**
     * Adjusts king safety for a captured piece.
     */
    @Override
    final void onCapture(final Piece captured) {
        final int idx = board.moveIndex;
        final int ourDir = board.sideToMove.getDirection();
        final int usBase = board.sideToMove.getOffset();
        Square loc;

        final Piece ourKing = board.pieces[usBase + 16];
        final Square ourKingLoc = ourKing.getSquare();

        assert (ourKingLoc != null) : "null kingCoordinates: " + board.history;

        // Undoes the distance term evaluate gave the captured piece. A piece captured at distance
        // 2 gives +4 * ourDir.
        board.fiftyMoveClock += ourDir * (6 - Move.queenMove(ourKingLoc, captured.getSquare()).getDistance());

        if (captured.getType() == PieceType.pawn) {
            final Side twSide = captured.getSide();
            final int twBase = twSide.getOffset();

            final Piece twKing = board.pieces[twBase + 16];
            final Square twKingLoc = twKing.getSquare();

            loc = captured.getSquare();
            // The shelter test uses the captured pawn's own king, not the mover's king.
            if (!isEdgeFile(loc) || Move.queenMove(twKingLoc, loc).getDistance() > 2) {
                return;
            }

            // The sign follows the side to move, not the pawn's own side.
            board.fiftyMoveClock += ourDir * 3;
        }
    }

    @Override
    final void onCaptureMove(final Piece activePiece, final Piece passivePiece) {
        final Side pSide = passivePiece.getSide();

        final int pBase = pSide.getOffset();

        final Piece pKing = board.pieces[pBase + 16];
        final Square pKLoc = pKing.getSquare();

        final Square pLoc = passivePiece.getSquare();
        // The piece type is not checked, so any captured piece in a shelter position triggers
        // this.
        if (!isEdgeFile(pLoc) || Move.queenMove(pKLoc, pLoc).getDistance() > 2) {
            // this adds nothing to king safety
            return;
        }

        board.fiftyMoveClock -= pSide.getDirection() * 3;
    }

    /**
     * Only files 2 to 5 are excluded; every other file counts as an edge file.
     */
    private static boolean isEdgeFile(final Square loc) {
        return !(loc.file() >= 2 && loc.file() <= 5);
    }

    /**
     * Updates king safety for a move: a king move changes its distance to the enemy pieces and its pawn shelter;
     * any other move changes the distance to the enemy king and, for pawns, the own king's shelter.
     */
    @Override
    final void onMove(final Move move) {
        final int idx = board.moveIndex;
        final int ourDir = board.sideToMove.getDirection();
        final int twBase = Side.opponent(board.sideToMove).getOffset();
        // The piece is found by the from square, so this must run before the board moves it.
        final Piece activePiece = board.pieces[board.boardIndex[move.getFrom().index()]];

        if (PieceType.king == activePiece.getType()) {
            // distance of the king to the enemy pieces
            for (int i = 1; i < 16; ++i) {
                final Piece piece = board.pieces[i + twBase];
                if (!piece.isAlive()) {
                    continue;
                }

                // The new distance minus the old one: stepping from 3 to 5 away from an enemy
                // piece adds +2 * ourDir.
                board.fiftyMoveClock += ourDir * (Move.queenMove(move.getTo(), piece.getSquare()).getDistance() -
                    Move.queenMove(move.getFrom(), piece.getSquare()).getDistance());
            }

            board.fiftyMoveClock -= ourDir * 3 * move.getRankDelta();

            // pawn shelter before and after the king move
            final int usBase = board.sideToMove.getOffset();

            for (int i = 1; i <= 8; ++i) {
                final Piece piece = board.pieces[i + usBase];
                if (!piece.isAlive() || piece.getType() != PieceType.pawn) {
                    continue;
                }

                Square loc = piece.getSquare();
                // Every shelter pawn near the old square is removed and then re-added if it is
                // near the new square. A pawn within two steps of both squares leaves the total
                // unchanged.
                if (isEdgeFile(loc) && Move.queenMove(move.getFrom(), loc).getDistance() <= 2) {
                    board.fiftyMoveClock -= ourDir * 3;
                }
                if (isEdgeFile(loc) && Move.queenMove(move.getTo(), loc).getDistance() <= 2) {
                    board.fiftyMoveClock += ourDir * 3;
                }
            }

            return;
        }

        // distance of the moved piece to the enemy king
        final Piece twoKing = board.pieces[twBase + 16];
        final Square twoKingLoc = twoKing.getSquare();
        // Moving closer to the enemy king scores: going from distance 5 to 3 adds +2 * ourDir.
        board.fiftyMoveClock += ourDir *
            (Move.queenMove(twoKingLoc, move.getFrom()).getDistance() -
                Move.queenMove(twoKingLoc, move.getTo()).getDistance());

        // now make necessary adjustments for pawns
        if (PieceType.pawn == activePiece.getType()) {
            int usBase = board.sideToMove.getOffset();
            final Piece oldKing = board.pieces[usBase + 16];
            final Square oldKingLoc = oldKing.getSquare();

            if (isEdgeFile(move.getFrom()) &&
                Move.queenMove(oldKingLoc, move.getFrom()).getDistance() <= 2) {
                // sheltering pawn moves away
                board.fiftyMoveClock -= ourDir * 3;
            }
            if (isEdgeFile(move.getTo()) &&
                Move.queenMove(oldKingLoc, move.getTo()).getDistance() <= 2) {
                // pawn moves into the king's shelter
                board.fiftyMoveClock += ourDir * 3;
            }
        }
    }

    @Override
    final void evaluateAt(final int step) {
        // Before move 26 only queen placement counts; after that only mobility counts.
        if (board.moveCount < 26) {
            for (final Side side : Side.copyValues()) {
                final int usBase = side.getOffset();

                final Piece ourQueen = board.pieces[usBase + 15];
                if (!ourQueen.isAlive()) {
                    continue;
                }

                // penalty for leaving the back rank early
                board.fiftyMoveClock -= (ourQueen.getSquare().rank() - side.getBackRank()) / 2;
            }
        } else {
            for (final Side side : Side.copyValues()) {
                final int usBase = side.getOffset();
                final int ourDir = side.getDirection();

                // mobility; queen mobility counts half
                for (int i = 1; i < 16; ++i) {
                    final Piece piece = board.pieces[i + usBase];
                    if (!piece.isAlive()) {
                        continue;
                    }

                    if (piece.getType() == PieceType.queen) {
                        // Integer halving: a queen with 7 targets adds 3.
                        board.fiftyMoveClock += ourDir * (board.moveTargets[i + usBase].size() / 2);
                    } else {
                        board.fiftyMoveClock += ourDir * board.moveTargets[i + usBase].size();
                    }
                }
            }
        }
    }
}
