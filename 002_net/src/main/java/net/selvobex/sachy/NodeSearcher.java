package net.selvobex.sachy;

import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Several instances share one SearchContext and pull root moves from it until none are left. Each
 * needs its own Board because searching makes and undoes moves on it.
 */
final class NodeSearcher implements Callable {
    private final SearchContext sequence;
    private final Board board;
    private final MoveGenerator moveGen;
    private final int targetDepth;
    private final Side rootSide;
    private Move[] currentLine;
    private final Map[] caches; // transpositionTables

    NodeSearcher(final SearchContext sequence1, final Board initialBoard, final Map[] tableSets) {
        super();
        this.sequence = sequence1;
        this.board = initialBoard;
        this.moveGen = new MoveGenerator(initialBoard);
        this.targetDepth = sequence1.getSearchId();
        this.caches = tableSets;
        this.rootSide = initialBoard.sideToMove;
    }

    @Override
    public final Object call() {
        Move move;
        while ((move = this.sequence.nextMove())!=null) {
            this.currentLine = this.sequence.getLine();
            // Every root move starts with the widest window, black's value to white's value.
            // Tighter bounds only come from the shared context deeper in the search.
            int value = this.searchMove(move, Side.black.getValue(), Side.white.getValue());
            this.sequence.offerLine(move, value, this.currentLine);
        }
        return null;
    }

    /**
     * Always returns with the board restored. A move that leaves the mover's king attacked returns
     * the mover's own side value unchanged, and the parent reads exactly that value as an illegal
     * move.
     */
    private int searchMove(Move move, int alpha, int beta) {
        Move bestChild = null;
        Side stm = this.board.sideToMove;
        int value = stm.getValue();

        this.board.makeMove(move);
        Side side = this.board.sideToMove;

        if (this.board.isKingSafe()) {
            if (!this.board.isRepetition() && !this.board.isInsufficientMaterial()) {
                if (this.board.historyLength != this.targetDepth) {
                    Move cachedMove = null;
                    Candidate cached;
                    // Tables are split by side to move, so equal hashes for different sides never
                    // meet.
                    if (this.caches != null && (cached = (Candidate)this.caches[side.ordinal()].get(this.board.adjustedHash)) != null) {
                        if (cached.move != null) {
                            cachedMove = cached.move;
                        }

                        // A hit ends the search only if it was searched to at least the remaining
                        // depth and its stored bound and value lie outside the current window.
                        if (cached.score >= this.targetDepth - this.board.historyLength && (
                                side == Side.black && cached.index >= beta && cached.depth <= alpha || side
                                        == Side.white && cached.index <= alpha && cached.depth >= beta)) {
                            this.board.undoMove();
                            return cached.depth;
                        }
                    }

                    // Starts from the worst value for the side to move, shifted by the move number
                    // so a mate reached sooner scores differently from a later one. It stays as
                    // the result if no legal move is found.
                    value = side.getValue() - stm.getDirection()*this.board.moveNumber;
                    boolean noPruning = true;
                    // More than two plies above the leaf, with the root's opponent to move, poll
                    // the stop flag and narrow the window to the best root score other workers
                    // have already posted.
                    if (this.board.historyLength < this.targetDepth - 2 && side != this.rootSide) {
                        noPruning  = !this.sequence.isStopped();
                        int bound = this.sequence.getDepth();
                        if (this.rootSide == Side.black) {
                            if (alpha < bound) {
                                alpha = bound;
                            }
                        } else if (beta > bound) {
                            beta = bound;
                        }
                    }

                    MoveIterator moves = this.moveGen.createSearch(cachedMove, this.currentLine[this.board.historyLength]);
                    boolean exhausted = false;
                    boolean noLegalMove = true;

                    // Stops once the value reaches the cutoff edge of the window, or at once if
                    // the search was stopped.
                    while (noPruning && (side != Side.black || beta > value) && (side != Side.white || alpha < value)) {
                        Move componentMove;
                        if ((componentMove = moves.nextMove()) == null) {
                            exhausted = true;
                            break;
                        }

                        int value0 = this.searchMove(componentMove, alpha, beta);
                        if (side.getValue() != value0) {
                            noLegalMove = false;
                        }

                        // Clamp into the window first so a value outside it is never kept as
                        // exact.
                        if (side == Side.black && beta < value0) {
                            value0 = beta;
                        }

                        if (side == Side.white && alpha > value0) {
                            value0 = alpha;
                        }

                        // Multiplying by direction lets one comparison serve both sides.
                        if (value0*side.getDirection() > value*side.getDirection()) {
                            value = value0;
                            bestChild = componentMove;
                        }

                        if (side == Side.black && alpha < value0) {
                            alpha = value0;
                        }

                        if (side == Side.white && beta > value0) {
                            beta = value0;
                        }
                    }

                    if (bestChild != null) {
                        this.currentLine[this.board.historyLength] = bestChild;
                    } else if (!this.board.isInCheck() && exhausted && noLegalMove) {
                        value = 0;
                    }

                    // A stopped search leaves an incomplete value, so it is not stored.
                    if (this.caches != null && noPruning && this.board.historyLength < this.targetDepth - 2) {
                        this.caches[side.ordinal()].put(this.board.adjustedHash.copy(), new Candidate(this.targetDepth - this.board.historyLength, value, bestChild, side == Side.black ? beta : alpha));
                    }
                } else {
                    // At the leaf a position in check is scored statically only if some reply
                    // escapes, and that escape is recorded in the line.
                    if (this.board.isInCheck()) {
                        boolean noEscape = true;
                        MoveIterator replies = this.moveGen.createSearch(this.currentLine[this.board.historyLength], null);
                        Move componentMove;

                        while ((componentMove = replies.nextMove()) != null) {
                            this.board.makeMove(componentMove);
                            if (this.board.isKingSafe()) {
                                noEscape = false;
                            }

                            this.board.undoMove();
                            if (!noEscape) {
                                this.currentLine[this.board.historyLength] = componentMove;
                                break;
                            }
                        }

                        if (noEscape) {
                            value = side.getValue() - stm.getDirection()*this.board.moveNumber;
                            this.board.undoMove();
                            return value;
                        }
                    }

                    Side[] sides = Side.getAll();
                    int sideCount = sides.length;

                    for (int sideIndex = 0; sideIndex < sideCount; ++sideIndex) {
                        Side s = sides[sideIndex];
                        if (this.board.sideMaterial[s.ordinal()] <= PieceType.bishop.getMidgameValue()) {
                            // results are not used
                            s.getDirection();
                            PieceType.bishop.getMidgameValue();
                        }
                    }

                    // The static evaluation gets the bound of the side to move.
                    int bound = beta;
                    if (side == Side.white) {
                        bound = alpha;
                    }

                    value = this.board.evaluate(bound);
                }
            } else {
                value = 0;
            }
        }

        this.board.undoMove();
        return value;
    }
}
