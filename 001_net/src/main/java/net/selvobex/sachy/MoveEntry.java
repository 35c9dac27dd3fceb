package net.selvobex.sachy;

/**
 * Pairs a move with two squares and a ply; only ply can change.
 */
final class MoveEntry {
   int ply;
   final int fromSquare;
   final Move piece;
   final int toSquare;

   MoveEntry(int ply, int fromSquare, Move piece, int toSquare) {
      this.ply = ply;
      this.fromSquare = fromSquare;
      this.piece = piece;
      this.toSquare = toSquare;
   }
}
