package net.selvobex.sachy;

/**
 * Immutable pairing of a move with an int index.
 */
final class IndexedMove {
   private final Move move;
   private final int index;

   IndexedMove(Move move, int index) {
      this.move = move;
      this.index = index;
   }

   final Move getMove() {
      return this.move;
   }

   final int getIndex() {
      return this.index;
   }
}
