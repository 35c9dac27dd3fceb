package net.selvobex.sachy;

import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Worker that takes moves from the shared SearchTask until it hands out null, scores each with a
 * recursive alpha-beta search and reports each score and line back to the task.
 */
final class MoveEvaluator implements Callable<Object>
{

  private final SearchTask task;

  private final Board board;
  private final MoveSelector generator;
  private final int targetDepth;
  private final Side side;
  private final Map[] caches;
  private Move[] bestLine;

  MoveEvaluator(SearchTask task, Board board, Map[] caches)
  {
    this.task = task;
    this.board = board;
    generator = new MoveSelector(board);
    // The depth limit comes from task.getThreadIndex(); recursion stops once board.moveIndex
    // reaches it.
    targetDepth = task.getThreadIndex();
    this.caches = caches;
    side = board.sideToMove;
  }

  public final Object call()
  {
    Move move;
    while ((move = task.nextMove()) != null)
    {
      bestLine = task.getLine();
      // Each root move starts with the full window: alpha at black's initial score, beta at
      // white's.
      int score = scoreMove(move, Side.black.getInitialScore(), Side.white.getInitialScore());

      task.update(move, score, bestLine);
    }
    return null;
  }

  /**
   * Plays the move, scores the resulting position and undoes the move on every return path, so the
   * caller's board is unchanged. Black raises alpha and white lowers beta.
   */
  private int scoreMove(Move move, int alpha, int beta)
  {
    final Side effectiveSide = board.sideToMove;
    int best = effectiveSide.getInitialScore();
    Move bm = null;

    assert board.copy() != null;

    board.makeMove(move);

    final Side moveSide = board.sideToMove;

    // A move that leaves the mover's king unsafe returns the mover's initial score, so the strict
    // comparison in the caller never picks it over that start value.
    if (!board.isKingSafe())
    {
      board.undoMove();
      return best;
    }

    // Repetition and insufficient material score as a draw, 0.
    if (board.isRepetition() || board.isInsufficientMaterial())
    {
      best = 0;
      board.undoMove();
      return best;
    }

    // Leaf: evaluate statically instead of recursing.
    if (board.moveIndex == targetDepth)
    {
      if (board.isInCheck())
      {
        boolean mate = true;
        // A side in check is mated only if no reply leaves its king safe. The first such reply is
        // stored in the line at this index.
        final Playout playout = generator.createPlayout(bestLine[board.moveIndex], null);
        while ((move = playout.nextMove()) != null)
        {
          board.makeMove(move);
          if (board.isKingSafe()) {
					mate = false;
				}
          board.undoMove();

          if (!mate)
          {
            bestLine[board.moveIndex] = move;
            break;
          }
        }

        // adjust the board score by the number of moves so AI prefers winning
        // fastest, or losing slowest.
        if (mate)
        {
          best = moveSide.getInitialScore() + ((-1) * effectiveSide.getDirection()) * board.moveCount;
          board.undoMove();
          return best;
        }
      }

      // The static evaluation is given alpha when white made the move and beta when black did.
      best = board.notifyListeners(effectiveSide == Side.white ? alpha : beta);
      // penalize a side left with no more than a bishop's worth of material
      for (final Side color : Side.copyValues())
      {
        int dir = color.getDirection();
        int opponentMaterial = board.materialByColor[color.ordinal()];
        // Each side whose material is at most a bishop's value has the score moved against it by
        // that value, using its direction.
        if (opponentMaterial <= PieceType.bishop.getValue()) {
					best -= dir * PieceType.bishop.getValue();
				}
      }
    }
    else
    {
      // look up the position in the cache
      Move cacheValue = null;
      MoveEntry prev_entry = null;
      if (caches != null
          && (prev_entry = (MoveEntry) caches[moveSide.ordinal()].get(board.lookupKey)) != null)
      {
        // resume last best move
        if (prev_entry.piece != null)
        {
          assert generator.collectMoves(null, null).contains(prev_entry.piece) : "cache collision: "
              + board.history
              + "  cacheValue.nextMove: "
              + prev_entry.piece
              + "  cacheValue.value: " + prev_entry.fromSquare;
          cacheValue = prev_entry.piece;
        }

        // A cached entry decides the score only if its stored ply covers the remaining depth.
        // Otherwise only its move is reused for ordering.
        if (prev_entry.ply >= targetDepth - board.moveIndex)
        {
          // The stored cutoff and stored score must both lie outside the current window in the
          // direction of the side to move.
          if ((moveSide == Side.black && prev_entry.toSquare >= beta && prev_entry.fromSquare <= alpha)
              || (moveSide == Side.white && prev_entry.toSquare <= alpha && prev_entry.fromSquare >= beta))
          {
            best = prev_entry.fromSquare;
            board.undoMove();
            return best;
          }
        }
      }

      boolean changed = true;
      best = moveSide.getInitialScore() - effectiveSide.getDirection() * board.moveCount;

      // More than two plies above the leaves, at nodes where the root side's opponent moves, the
      // window is tightened by the task's current score. A stopped task skips the move loop
      // entirely.
      if (board.moveIndex < targetDepth - 2 && moveSide != side)
      {
        changed = !task.isStopped();
        int score = task.getScore();
        if (side == Side.black)
        {
          if (alpha < score)
          {
            alpha = score;
          }
        }
        else if (beta > score)
        {
          beta = score;
        }
      }

      // stop: all moves have been tried
      boolean stop = false;
      boolean allDraw = true;
      // Move order is seeded with the cached move and with the line's move at this index.
      final Playout playout = generator.createPlayout(cacheValue, bestLine[board.moveIndex]);
      while (changed)
      {
        if ((move = playout.nextMove()) == null)
        {
          stop = true;
          break;
        }

        // Cutoff: the side to move already has a score the other side will not allow.
        if ((moveSide == Side.black && beta <= best) || (moveSide == Side.white && alpha >= best))
        {
          break;
        }

        int score = scoreMove(move, alpha, beta);

        if (moveSide.getInitialScore() != score)
        {
          allDraw = false;
        }

        // Multiplying by the direction lets one comparison maximise for one side and minimise for
        // the other.
        if (score * moveSide.getDirection() > best * moveSide.getDirection())
        {
          best = score;
          bm = move;
        }

        if ((moveSide == Side.black) && (alpha < score)) {
					alpha = score;
				}
        if ((moveSide == Side.white) && (beta > score)) {
					beta = score;
				}
      }

      if (bm != null)
      {
        // save the principal variation in the line array
        bestLine[board.moveIndex] = bm;
      }
      else if (!board.isInCheck() && stop && allDraw)
      {
        best = 0;
      }

      // Stored only when the loop ran and more than two plies remain. The bound saved is beta for
      // black and alpha for white.
      if (caches != null && changed && board.moveIndex < targetDepth - 2)
      {
        // it matters what score is saved, so use the appropriate cutoff
        caches[moveSide.ordinal()].put(board.lookupKey.copy(), new MoveEntry(
            targetDepth - board.moveIndex, best, bm,
            (moveSide == Side.black ? beta : alpha)));
      }
    }

    board.undoMove();

    return best;
  }
}
