package net.selvobex.sachy;

import java.util.ArrayList;
import java.util.List;

/**
 * Board values saved before a move so they can be restored, plus the prior piece of each changed
 * square.
 */
final class UndoEntry {
   private final Move move;
   private final List undoChanges = new ArrayList();
   private final Piece piece;
   private final int savedScore;
   private final long savedHash;
   private final int savedBestScore;
   private final long savedBestHash;
   private final int savedRepeatCount;
   private final int savedIrreversibleStart;
   private final int savedMaterial;

   UndoEntry(Move move, Piece piece, int score, long sig, int bestScore, long bestSig, int repeats, int irreversibleStart, int material) {
      this.move = move;
      this.piece = piece;
      this.savedScore = score;
      this.savedHash = sig;
      this.savedBestScore = bestScore;
      this.savedBestHash = bestSig;
      this.savedRepeatCount = repeats;
      this.savedIrreversibleStart = irreversibleStart;
      this.savedMaterial = material;
   }

   final Move getMove() {
      return this.move;
   }

   final Piece getPiece() {
      return this.piece;
   }

   final int getRepeatCount() {
      return this.savedRepeatCount;
   }

   final int getIrreversibleStart() {
      return this.savedIrreversibleStart;
   }

   final int getSavedScore() {
      return this.savedScore;
   }

   final long getSavedHash() {
      return this.savedHash;
   }

   final int getSavedBestScore() {
      return this.savedBestScore;
   }

   final long getSavedBestHash() {
      return this.savedBestHash;
   }

   final int getSavedMaterial() {
      return this.savedMaterial;
   }

   /**
    * Changes are kept in the order they are recorded.
    */
   final void addChange(int square, Piece oldPiece) {
      SquareChange change = new SquareChange(square, oldPiece);
      this.undoChanges.add(change);
   }

   /**
    * Returns the internal list, not a copy, so callers see and can alter this entry's changes.
    */
   final List getChanges() {
      return this.undoChanges;
   }

   @Override
   public final String toString() {
      return this.move.toString();
   }
}
