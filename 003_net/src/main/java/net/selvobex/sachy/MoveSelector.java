package net.selvobex.sachy;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;

/**
 * Yields moves from board.pseudoMoves for the side to move one at a time: the hint move, then the
 * excluded move, then a scan of twelve piece slots. Returns null once both scan passes are done.
 */
final class MoveSelector {
   private final EngineBoard board;
   private final Move hintMove;
   private final Move excludedMove;
   private boolean hintChecked = false;
   private boolean excludedChecked = false;
   private int currentPieceIndex = 0;
   private final Random random;
   private final boolean allowSpecial;
   private int minIndex;
   private int cursor = 0;
   private Iterator moveIterator;
   private HashSet[] candidateSets;
   private boolean secondPass = false;

   MoveSelector(EngineBoard board, Move hintMove, Move excludedMove, Random rnd) {
      this.board = board;
      this.hintMove = hintMove;
      this.excludedMove = excludedMove;
      this.random = rnd;
      this.allowSpecial = board.hasSpecialPiece();
   }

   final Move nextMove() {
      Move result;
      if (!this.hintChecked && this.hintMove != null) {
         this.hintChecked = true;
         int start = this.board.pieceIndexAt[this.hintMove.first().index()];
         // The hint is yielded only while it is still a move of a piece of the side to move. With
         // a special piece on the board, that piece's specialMoveFlags entry must also be set.
         if (this.board.pieces[start].isOccupied() && this.board.pieces[start].getSide() == this.board.sideToMove && this.board.pseudoMoves[start].contains(this.hintMove) && (!this.allowSpecial || this.board.specialMoveFlags[start])) {
            this.currentPieceIndex = start;
            result = this.hintMove;
            return result;
         }
      }

      if (!this.excludedChecked && this.excludedMove != null) {
         this.excludedChecked = true;
         int start = this.board.pieceIndexAt[this.excludedMove.first().index()];
         if (this.board.pieces[start].isOccupied() && this.board.pieces[start].getSide() == this.board.sideToMove && this.board.pseudoMoves[start].contains(this.excludedMove) && (!this.allowSpecial || this.board.specialMoveFlags[start])) {
            // The hint's piece stays the scan start if the hint was yielded.
            if (this.currentPieceIndex == 0) {
               this.currentPieceIndex = start;
            }

            result = this.excludedMove;
            return result;
         }
      }

      this.minIndex = this.board.sideToMove.getStartRow();
      if (this.currentPieceIndex == 0) {
         // Picks a start slot from minIndex+1 to minIndex+12, so scan order varies with the
         // Random.
         this.currentPieceIndex = this.minIndex + 1 + this.random.nextInt(12);
      }

      // The first pass yields captures and promotions, the second pass the remaining moves.
      while(true) {
         if (this.moveIterator != null && this.moveIterator.hasNext()) {
            Move move = (Move)this.moveIterator.next();
            // Hint and excluded moves are skipped here whether or not they were yielded above.
            if (!move.equals(this.hintMove) && !move.equals(this.excludedMove)) {
               boolean candidate = this.board.isCandidateMove(move);
               if (this.secondPass && !candidate || !this.secondPass && candidate) {
                  return move;
               }
            }
            continue;
         }

         do {
            // A cursor of 0 means the scan has not started.
            if (this.cursor == 0) {
               this.candidateSets = new HashSet[12];
               this.cursor = this.currentPieceIndex;
            } else {
               ++this.cursor;
               // Wraps to the first slot, so each of the twelve slots is visited once per pass.
               if (this.cursor == this.minIndex + 13) {
                  this.cursor = this.minIndex + 1;
               }

               // Reaching the start slot again, or a stop request, ends the first pass. The next
               // such event returns null.
               if (this.cursor == this.currentPieceIndex || this.board.stopRequested) {
                  if (this.secondPass) {
                     return null;
                  }

                  this.cursor = this.currentPieceIndex;
                  this.secondPass = true;
               }
            }
         } while(!this.board.pieces[this.cursor].isOccupied() || this.allowSpecial && !this.board.specialMoveFlags[this.cursor]);

         if (!this.secondPass) {
            // The set is cloned only in the first pass, and the second pass iterates the same
            // clone. Twelve consecutive slots give twelve distinct values of cursor % 12.
            this.candidateSets[this.cursor % 12] = (HashSet)this.board.pseudoMoves[this.cursor].clone();
         }

         this.moveIterator = this.candidateSets[this.cursor % 12].iterator();
      }
   }
}
