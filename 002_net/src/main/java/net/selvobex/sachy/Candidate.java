package net.selvobex.sachy;

/**
 * The score is left mutable so it can be revised after construction; depth, move and index stay
 * fixed.
 */
final class Candidate {
  int score;
  final int depth;
  final Move move;
  final int index;
  
  Candidate(int score, int depth, Move move, int index) {
    this.score = score;
    this.depth = depth;
    this.move = move;
    this.index = index;
  }
}
