package net.selvobex.sachy;

/**
 * Adds the best exchange the side to move can win against any opponent piece.
 */
class Threats extends Material {
   public Threats(Board board) {
      super(board);
   }

   final void evaluateAt(int beta) {
      HistoryEntry last;
      Square lastTarget = (last = (HistoryEntry)this.board.history.get(this.board.history.size() - 1)).getMove().getTo();
      // Starts with the exchange on the last move's square, which the loop then skips.
      int best = this.bestExchange(lastTarget);
      int direction = this.board.sideToMove.getDirection();
      int offset = Side.opponent(this.board.sideToMove).getOffset();

      // The scan stops early once clock plus best reaches beta: at or above it for black, at or
      // below it for white.
      for(int i = 1; i <= Math.min(16, 16) && (this.board.sideToMove != Side.black || beta > this.board.fiftyMoveClock + best) && (this.board.sideToMove != Side.white || beta < this.board.fiftyMoveClock + best); ++i) {
         Piece piece;
         Square square;
         if ((piece = this.board.pieces[i + offset]).isAlive() && (square = piece.getSquare()) != lastTarget) {
            int exchange = this.bestExchange(square);
            // Compared in the side's direction, so the better result for the side to move wins
            // whatever its sign.
            if (exchange * direction > best * direction) {
               best = exchange;
            }
         }
      }

      this.board.fiftyMoveClock += best;
   }

   /**
    * Same swap-off as Material.evaluateAt, but it returns the result instead of adding it.
    */
   private int bestExchange(Square target) {
      int targetIndex = target.index();
      Side mover = this.board.sideToMove;
      int[] next = new int[Side.copyValues().length];
      next[Side.black.ordinal()] = 1;
      next[Side.white.ordinal()] = 1;
      int[] bounds = new int[Side.copyValues().length];
      bounds[mover.ordinal()] = 0;
      int victim = this.board.boardIndex[targetIndex];
      int victimValue = this.board.pieces[victim].getType().getValue();
      Side current = mover;
      int gain = 0;
      int attacker = 0;
      boolean firstCapture = true;

      while(next[Side.black.ordinal()] <= Math.min(16, 16) && next[Side.white.ordinal()] <= Math.min(16, 16)) {
         boolean found = false;

         while(next[current.ordinal()] <= Math.min(16, 16)) {
            attacker = next[current.ordinal()] + current.getOffset();
            next[current.ordinal()] = next[current.ordinal()] + 1;
            // In check, the first capture must be by the king or take the single checking piece.
            // Later captures are not restricted.
            if (this.board.pieces[attacker].isAlive() && this.board.attackDirections[attacker][targetIndex] != 0 && (!firstCapture || !this.board.isInCheck() || this.board.pieces[attacker].getType() == PieceType.king || victim == this.board.checkingPieceIndex && !this.board.doubleCheck)) {
               found = true;
               firstCapture = false;
               break;
            }
         }

         if (!found) {
            break;
         }

         gain += victimValue * mover.getDirection() * current.getDirection();
         victimValue = this.board.pieces[attacker].getType().getValue();
         if (gain <= bounds[current.ordinal()] && current == mover || gain >= bounds[current.ordinal()] && current != mover) {
            gain = bounds[current.ordinal()];
            break;
         }

         current = Side.opponent(current);
         bounds[current.ordinal()] = gain;
      }

      if (gain > 0) {
         // Returns 0 for gains of 0 or less. Otherwise it takes 5 off, so a gain of 9 returns 4
         // times the direction.
         return (gain - 5) * mover.getDirection();
      } else {
         return 0;
      }
   }
}
