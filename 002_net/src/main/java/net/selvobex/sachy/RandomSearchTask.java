package net.selvobex.sachy;

import java.util.List;
import java.util.Random;

final class RandomSearchTask implements Runnable{

    private final Random random = new Random();

    private final Board board;
    private final MoveGenerator moveGenerator;
    private final RandomSearchState listener;

    RandomSearchTask(Board board, RandomSearchState listener) {
        this.board = board;
        moveGenerator = new MoveGenerator(board);
        this.listener = listener;
    }

    @Override
    public final void run() {
        List<ScoredMove> allMoves = moveGenerator.generateLegalMoves(null, null);
        final SearchContext context = new
                NullSearchContext(allMoves, board.sideToMove, 0, 0, new Move[1], 1);
        listener.attach(context);

        Move move;
        // Each candidate is made and then taken back, so the board ends as it started.
        while((move = context.nextMove()) != null) {
            board.makeMove(move);
            if (board.isKingSafe()) {
                // Moves that leave the king unsafe are never offered. The score is random in
                // (-kingValue, 0], so the pick falls randomly among legal moves.
                final int unprincipiledScore = -this.random.nextInt(PieceType.king.getMidgameValue());
                context.offerLine(move, unprincipiledScore, context.getLine());
            }
            board.undoMove();
        }

        listener.markCompleted();
        listener.markTimedOut();
    }
}
