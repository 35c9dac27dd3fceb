package net.selvobex.sachy;

/**
 * Pawn-shield term accumulated into board.fiftyMoveClock. evaluate builds it from scratch, and the
 * on* hooks apply the matching deltas.
 */
final class KingSafety extends Term {
   private final Board board;
   private final int weight;

   public KingSafety(Board board, int weight) {
      this.board = board;
      this.weight = weight;
   }

   // The king sits at offset + 16, the pawns at offset + 1 to offset + 8.
   final void evaluate() {
      Side[] sides;
      int count = (sides = Side.copyValues()).length;

      for(int i = 0; i < count; ++i) {
         Side side;
         int offset = (side = sides[i]).getOffset();
         Square kingSquare = this.board.pieces[offset + 16].getSquare();
         int direction = side.getDirection();
         int pawnOffset = side.getOffset();

         // Only pawn slots 1 to 8 are read; a piece there that is no longer a pawn is skipped.
         for(int j = 1; j <= 8; ++j) {
            Piece pawn;
            if ((pawn = this.board.pieces[j + pawnOffset]).isAlive() && pawn.getType() == PieceType.pawn) {
               this.board.fiftyMoveClock += pawn.getSquare().rank() - side.getPromotionRank();
               // Queen distance 1 means the pawn touches its king, worth 2 in the side's
               // direction.
               if (Move.queenMove(kingSquare, pawn.getSquare()).getDistance() == 1) {
                  this.board.fiftyMoveClock += direction * 2;
               }
            }
         }

         // Edge and corner squares carry a higher weight, as set in Square.
         this.board.fiftyMoveClock -= direction * kingSquare.weight();
      }

   }

   /**
    * Takes back what evaluate added for a captured pawn; other piece types change nothing here.
    */
   final void onCapture(Piece capturedPiece) {
      int moveIndex = this.board.moveIndex;
      int weight = this.weight;
      if (capturedPiece.getType() == PieceType.pawn) {
         this.board.fiftyMoveClock -= capturedPiece.getSquare().rank() - capturedPiece.getSide().getPromotionRank();
         Side side;
         int offset = (side = capturedPiece.getSide()).getOffset();
         Square kingSquare = this.board.pieces[offset + 16].getSquare();
         int direction = side.getDirection();
         if (Move.queenMove(kingSquare, capturedPiece.getSquare()).getDistance() == 1) {
            this.board.fiftyMoveClock -= direction * 2;
         }
      }

   }

   /**
    * The mover is found through boardIndex at the from square, so this must run while that square
    * still holds it.
    */
   final void onMove(Move m) {
      int moveIndex = this.board.moveIndex;
      int weight = this.weight;
      Piece moved;
      Side side;
      int direction = (side = (moved = this.board.pieces[this.board.boardIndex[m.getFrom().index()]]).getSide()).getDirection();
      if (PieceType.king == moved.getType()) {
         this.board.fiftyMoveClock -= direction * m.getRankDelta();

         // Moves the adjacency bonus from pawns beside the old king square to pawns beside the new
         // one.
         for(int i = 1; i <= 8; ++i) {
            int offset = side.getOffset();
            Piece pawn;
            if ((pawn = this.board.pieces[i + offset]).isAlive() && pawn.getType() == PieceType.pawn) {
               if (Move.queenMove(m.getFrom(), pawn.getSquare()).getDistance() == 1) {
                  this.board.fiftyMoveClock -= direction * 2;
               }

               if (Move.queenMove(m.getTo(), pawn.getSquare()).getDistance() == 1) {
                  this.board.fiftyMoveClock += direction * 2;
               }
            }
         }
      } else if (PieceType.pawn == moved.getType()) {
         this.board.fiftyMoveClock += m.getTo().rank() - m.getFrom().rank();
         int offset = side.getOffset();
         Square kingSquare = this.board.pieces[offset + 16].getSquare();
         if (Move.queenMove(kingSquare, m.getFrom()).getDistance() == 1) {
            this.board.fiftyMoveClock -= direction * 2;
         }

         if (Move.queenMove(kingSquare, m.getTo()).getDistance() == 1) {
            this.board.fiftyMoveClock += direction * 2;
         }
      }

   }

   /**
    * Drops the adjacency bonus for the moving piece's current square, whatever its type.
    */
   final void onCaptureMove(Piece capturedPiece, Piece movedPiece) {
      Side side;
      int offset = (side = movedPiece.getSide()).getOffset();
      Square kingSquare = this.board.pieces[offset + 16].getSquare();
      if (Move.queenMove(kingSquare, movedPiece.getSquare()).getDistance() == 1) {
         this.board.fiftyMoveClock -= side.getDirection() * 2;
      }

   }
}
