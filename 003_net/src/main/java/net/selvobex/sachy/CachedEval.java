package net.selvobex.sachy;

/**
 * Entry of the evaluation cache: the depth searched, the score, the best move and the bound of the score.
 */
final class CachedEval {
	int depth;
	int score;
	Move bestMove;
	int bound;

	CachedEval(int depth, int score, Move bestMove, int bound) {
		this.depth = depth;
		this.score = score;
		this.bestMove = bestMove;
		this.bound = bound;
	}
}
