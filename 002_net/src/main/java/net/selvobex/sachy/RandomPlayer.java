package net.selvobex.sachy;

import java.util.Collections;
import java.util.List;

/**
 * A RandomPlayer is a player that gives every legal move which leaves
 * its king safe a random score.
 */
public final class RandomPlayer implements Player
{
      public static final String NAME =
      StringTable.get("lUOJlUOOMveX@");
      private final Board board;
      
      public RandomPlayer(Board board)
      {
            this.board = board;
      }
      
	@Override
	public final BoardState chooseMove(final Defaults defaults)
	{
            final RandomSearchState listener = new RandomSearchState();
            // The search works on a copy of the board, so the game board may change while it runs.
            final RandomSearchTask task = new RandomSearchTask(board.copy(), listener);
            // Each call starts a new thread and returns at once; the result arrives later through
            // the listener.
            new Thread(task).start();
            return listener;
	}

      @Override
      public final List<Move> getMoves()
      {
            // An empty list that cannot be changed.
            return Collections.emptyList();
      }
      
	@Override
	public final void reset(){}
	
    @Override
    public final String getName()
    {
          return NAME;
    }
}
