package net.selvobex.sachy;

/**
 * A square index with the piece it held before the change.
 */
final class SquareChange {
   private final int square;
   private final Piece piece;

   SquareChange(int square, Piece piece) {
      this.square = square;
      this.piece = piece;
   }

   final int getSquare() {
      return this.square;
   }

   final Piece getPiece() {
      return this.piece;
   }
}
