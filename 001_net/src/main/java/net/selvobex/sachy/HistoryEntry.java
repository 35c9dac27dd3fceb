package net.selvobex.sachy;

/**
 * Record of one move made on the board and the values stored with it; only the chosen piece and
 * score can change after construction.
 */
final class HistoryEntry {
   @Override
   public final String toString() {
      return this.move.toString();
   }

   private final Move move;
   private int chosenScore;

   final int getChosenScore() {
      return this.chosenScore;
   }

   private Piece chosenPiece;

   final Piece getChosenPiece() {
      return this.chosenPiece;
   }

   final Move getMove() {
      return this.move;
   }

   private final long hash;
   private final Piece piece;

   final long getHash() {
      return this.hash;
   }

   private final int ply;
   /**
    * Term.sumTerms adds material and key of every entry from irreversibleMark on, so they act as
    * increments, not totals.
    */
   private final long key;

   final Piece getPiece() {
      return this.piece;
   }

   private final int toIndex;
   private final int flags;

   final int getPly() {
      return this.fromIndex;
   }

   private final int captured;
   private final int materialDelta;

   final long getKey() {
      return this.key;
   }

   private final int castleFlags;
   private final int fromIndex;

   final int getToIndex() {
      return this.toIndex;
   }

   private final int enPassant;

   final int getCaptured() {
      return this.captured;
   }

   private final int halfMoves;

   final int getFlags() {
      return this.flags;
   }
   private final int material;

   final int getMaterialDelta() {
      return this.materialDelta;
   }

   final int getFromIndex() {
      return this.ply;
   }

   final int getMaterial() {
      return this.material;
   }

   final int getCastleFlags() {
      return this.castleFlags;
   }

   final int getEnPassant() {
      return this.enPassant;
   }

   final int getHalfMoves() {
      return this.halfMoves;
   }

   /**
    * The choice starts as Piece.EMPTY with score 0 until setChoice runs.
    */
   HistoryEntry(Move move, Piece piece, int ply, long hash, int material, long key, int fromIndex, int toIndex, int flags, int captured, int materialDelta, int castleFlags, int enPassant, int halfMoves) {
      this.chosenScore = 0;
      this.chosenPiece = Piece.EMPTY;
      this.move = move;
      this.piece = piece;
      this.ply = ply;
      this.hash = hash;
      this.material = material;
      this.key = key;
      this.fromIndex = fromIndex;
      this.toIndex = toIndex;
      this.flags = flags;
      this.captured = captured;
      this.materialDelta = materialDelta;
      this.castleFlags = castleFlags;
      this.enPassant = enPassant;
      this.halfMoves = halfMoves;
   }

   /**
    * This is the only mutator; it overwrites any earlier choice.
    */
   final void setChoice(Piece chosenPiece, int chosenScore) {
      this.chosenPiece = chosenPiece;
      this.chosenScore = chosenScore;
   }
}
