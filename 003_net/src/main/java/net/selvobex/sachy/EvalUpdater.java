package net.selvobex.sachy;

/**
 * Adjusts board.material by deltas as pieces move, are removed or replaced, using the same
 * per-piece terms that updateAllThreats adds.
 */
final class EvalUpdater extends MoveListener {
   private final EngineBoard board;

   public EvalUpdater(EngineBoard board) {
      this.board = board;
   }

   @Override
   final void updateAllThreats() {
      for(Side side : Side.all()) {
         int start = side.getStartRow();

         for(int i = 1; i <= 8; ++i) {
            Piece piece = this.board.pieces[i + start];
            if (piece.isOccupied()) {
               if (piece.getType() == PieceValue.pawn) {
                  int row = piece.getSquare().row();
                  // Pawn term is 2 × (direction × 4 + row − back row); with direction 1, back row
                  // 0 and row 3 it adds 2 × 7 = 14.
                  this.board.material += 2 * (side.getDirection() * 4 + row - side.getBackRow());
               } else {
                  this.board.material -= side.getDirection() * piece.getSquare().file();
               }
            }
         }
      }

   }

   @Override
   final void onPieceRemoved(Piece piece) {
      if (piece.getType() == PieceValue.pawn) {
         this.board.material -= 2 * (piece.getSide().getDirection() * 4 + piece.getSquare().row() - piece.getSide().getBackRow());
      } else {
         this.board.material += piece.getSide().getDirection() * piece.getSquare().file();
      }

   }

   @Override
   final void onMoveMade(Move move) {
      // The mover is found through its origin square, so this must run before the board updates
      // pieceIndexAt for the move.
      Piece mover = this.board.pieces[this.board.pieceIndexAt[move.first().index()]];
      Side side = mover.getSide();
      if (PieceValue.pawn == mover.getType()) {
         int startRow = move.first().row();
         int endRow = move.last().row();
         // Row is not scaled by direction in the pawn term, so a move from row 2 to row 4 adds 2 ×
         // 2 = 4 for either side.
         this.board.material += 2 * (endRow - startRow);
      } else {
         int dir = side.getDirection();
         this.board.material -= dir * move.rankDelta();
      }

   }

   @Override
   final void onPieceReplaced(Piece oldPiece, Piece newPiece) {
      int dir = newPiece.getSide().getDirection();
      this.board.material -= dir * newPiece.getSquare().file();
      this.board.material -= 2 * (dir * 4);
   }
}
