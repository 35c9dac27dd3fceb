package net.selvobex.sachy;

/**
 * Holds the state of one search step. Every field is fixed at construction except the capture and
 * extension, which setCapture supplies later.
 */
final class SearchNode
{
    private final Move move;
    private final long hashKey;
    private final int[] history = new int[33];
    private final Piece movedPiece;    
   
    private final int depth;
    private final long pawnHashKey;
    private final int alpha, beta;    
    private final int score;
    private final int staticEval;    
    private final int nodesSearched;
    private final int quiescenceDepth;
    private final int ply;
    
    private final int killerIndex;
    
    private int extension = 0;
    /**
     * These default to Piece.EMPTY and 0 until setCapture is called.
     */
    private Piece capturedPiece = Piece.EMPTY;
    
    /**
     * The parameter order differs from the field order, so call sites must follow this signature.
     * The history array needs at least 33 entries, or arraycopy throws.
     */
    SearchNode(final Move move, final Piece movedPiece, final int alpha, long hashKey,
        final int nodesSearched, final long pawnHashKey, final int depth, final int beta,
        final int score, final int ply, final int staticEval, final int quiescenceDepth, final int killerIndex,
        final int[] history)
    {
        this.move = move;
        this.movedPiece = movedPiece;
        this.depth = depth;
        this.hashKey = hashKey;
        this.alpha = alpha;
        this.pawnHashKey = pawnHashKey;
        this.score = score;
        this.beta = beta;
        this.staticEval = staticEval;
        this.ply = ply;
        this.nodesSearched = nodesSearched;
        this.quiescenceDepth = quiescenceDepth;
        this.killerIndex = killerIndex;
        // Copied, so later changes to the caller's array do not reach this node. getHistory
        // returns the internal array itself.
        System.arraycopy(history, 0, this.history, 0, 33);
    }

    final int getExtension() { return extension; }
    final Piece getCapturedPiece() { return capturedPiece; }
    final Move getMove() { return this.move; }
    final long getHashKey() { return hashKey; }
    final int[] getHistory() { return this.history; }
    final Piece getMovedPiece() { return this.movedPiece; }
    final int getDepth() { return this.depth; }
    final long getPawnHashKey() { return this.pawnHashKey; }
    final int getBeta() { return this.beta; }
    final int getScore() { return this.score; }
    final int getPly() { return this.ply; }
    final int getStaticEval() { return staticEval; }
    final int getAlpha() { return alpha; }
    final int getNodesSearched() { return nodesSearched; }
    final int getQuiescenceDepth() { return quiescenceDepth; }
    final int getKillerIndex() { return this.killerIndex; }
    
    final void setCapture(final Piece capturedPiece, final int extension)
    {
        this.capturedPiece = capturedPiece;
        this.extension = extension;
    }
    
    @Override
    public final String toString()
    {
        return move.toString();
    }
}
