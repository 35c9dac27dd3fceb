package net.selvobex.sachy;

/**
 * An immutable pairing of a move with its integer score.
 */
final class ScoredMove {
    private final Move move;
    private final int score;

    ScoredMove(final Move move, final int score) {
        this.move = move;
        this.score = score;
    }

    final Move getMove() {
        return move;
    }

    final int getScore() {
        return score;
    }
}
