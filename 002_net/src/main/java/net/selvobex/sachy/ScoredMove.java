package net.selvobex.sachy;

/**
 * A ScoredMove simply associates a move with a
 * score.
 */
final class ScoredMove
{
      /**
       * Both fields are final, so an instance never changes after construction.
       */
      private final Move move;
      private final int score;
      
      ScoredMove(Move move, int score)
      {
            this.move = move;
            this.score = score;
      }
      
      /**
       * Returns the move without any score data.
       * 
       * @return The move
       */
      final Move getMove()
      {
            return move;
      }
      
      /**
       * Returns the score of the move.
       * 
       * @return The score
       */
      final int getScore()
      {
            return score;
      }
}
