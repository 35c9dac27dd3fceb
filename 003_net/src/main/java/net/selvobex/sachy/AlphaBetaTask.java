package net.selvobex.sachy;

import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Worker that takes root candidates from the shared SearchTask until none remain. It scores each
 * with alphaBeta and reports the score and its line back through update.
 */
final class AlphaBetaTask implements Callable {
    
    private final SearchTask moveList;
    private final EngineBoard board;
    private final MoveGenerator moveGenerator;
    private final Map[] caches;
    private Move[] bestMoves; 
    
    private final int maxDepth;
    private final Side side;
    
    AlphaBetaTask(SearchTask moveList, EngineBoard board, Map[] caches) {
        this.moveList = moveList;
        this.board = board;
        this.moveGenerator = new MoveGenerator(board);
        this.maxDepth = moveList.getLimit();
        this.caches = caches;
        side = board.sideToMove;
    }
    
    @Override
    public final Object call() { 
        Move move;
        int score;
        try {
            
            while ((move = moveList.nextCandidate()) != null) {
                bestMoves = moveList.getMoves();
                
                score = alphaBeta(move, Side.black.getScore(), 
                        Side.white.getScore());
                moveList.update(move, score, bestMoves);
            }
        } catch (Exception e) {
            System.err.println(
                    PropertyStore.decodeText("CMY{jWSshSSp|QbS|QCozYbhWb{<="));
        }
        return null;
    }
    
   /**
    * Searches the position after targetMove. score1 and score2 are the window edges: black raises
    * score1 and white lowers score2. Every path undoes targetMove before returning, so the caller
    * sees the board unchanged.
    */
   private int alphaBeta(Move targetMove, int score1, int score2) { 
        Side side, side1;
        int score, value;
        boolean expand;
        CachedEval cached;
        score = 0;
        side = this.board.sideToMove;
        side.getScore();
        MoveSelector selector = 
                null;
        Move move = null;
        Move hint, move2;

        this.board.makeMove(targetMove);
        side1 = this.board.sideToMove;
        if (this.board.isRepetitionDraw() || this.board.isMoveLimitReached()) {
            score = 0;
        } else if (this.board.plyCount == this.maxDepth) {
            if (this.board.hasNoMoves()) {
                score = side1.getScore() - 
                        side.getDirection() * this.board.fullMoves;
                this.board.undoMove();
                return score;
            }
            if (side1 == Side.white) {
                score2 = score1;
            }
            score = this.board.evaluate(score2);
        } else {
            hint = null;
            
            if (caches != null && 
                    (cached= (CachedEval)
                    this.caches[side1.ordinal()].
                    get(this.board.repetitionKey)) != null) {
                if (cached.bestMove != null) {
                    hint = cached.bestMove;
                }
                
                // A cached score is reused only if it was searched at least as deep as the plies
                // left here and its bounds fit the current window.
                if (cached.depth >= this.maxDepth - 
                        this.board.plyCount && 
                        ((side1 == Side.black && 
                        cached.bound >= score2 && 
                        cached.score <= score1) || 
                        (side1 == Side.white && 
                        cached.bound <= score1 && 
                        cached.score >= score2))) {
                    this.board.undoMove();
                    return cached.score;
                }
            } 
            
            // Start value, returned if no successor is tried or improves on it. It equals the
            // no-move score at the depth limit.
            score = side1.getScore() - 
                    side.getDirection() * this.board.fullMoves;
            expand = true;
            // Only more than 4 plies above the limit, on the opponent's turn, does this check
            // cancellation and tighten the window with the shared score.
            if (this.board.plyCount < maxDepth - 4 && side1 != this.side) {
                expand = !this.moveList.isCancelled();
                value = this.moveList.getScore();
                if (this.side == Side.black) {
                    if (score1 < value) {
                        score1 = value;
                    }
                } else if (score2 > value) {
                    score2 = value;
                }
            }
            
            selector = this.moveGenerator.createSuccessor(hint, 
                    this.bestMoves[this.board.plyCount]);
            
            // Stops as soon as the window closes for the side to move.
            while(expand && (side1 != Side.black || score2 > score) && 
                    (side1 != Side.white || score1 < score) && 
                    (move2 = selector.nextMove()) != null) {
                value = alphaBeta(move2, score1, score2);
                
                side1.getScore();
                if (side1 == Side.black && score2 < value) {
                    value = score2;
                }
                if (side1 == Side.white && score1 > value) {
                    value = score1;
                }
                if (value * side1.getDirection() > 
                        score * side1.getDirection()) {
                    score = value;
                    move = move2;
                }
                if (side1 == Side.black && score1 < value) {
                    score1 = value;
                }
                if (side1 == Side.white && score2 > value) {
                    score2 = value;
                }
                
            }
            
            if (move != null) {
                this.bestMoves[this.board.plyCount] = move;
            }
            // Only fully expanded nodes far from the leaves are cached, so a cancelled node's
            // score is never stored. The stored depth is the plies remaining.
            if (this.caches != null && expand && 
                    this.board.plyCount < 
                    this.maxDepth - 4) {
                this.caches[side1.ordinal()].
                        put(this.board.repetitionKey.copy(), 
                        new CachedEval(this.maxDepth - 
                        this.board.plyCount, 
                        score, 
                        move, 
                        (side1 == Side.black)?score2:score1));
            }
        }
        this.board.undoMove();
        return score;
    }
}
