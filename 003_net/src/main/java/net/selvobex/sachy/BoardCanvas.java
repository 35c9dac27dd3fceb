package net.selvobex.sachy;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.JPanel;

/**
 * Draws the pieces, then a second pass of square marks over them.
 */
public class BoardCanvas extends JPanel {
   private BoardPanel board;

   public BoardCanvas(BoardPanel board) {
      this.board = board;
   }

   @Override
   protected void paintComponent(Graphics graphics) {
      BoardPosition position = BoardPanel.game.getGame();
      int moveCount = this.board.legalMoves.size();
      int[] columns;
      int columnCount = (columns = this.board.exit()).length;

      for(int columnIndex = 0; columnIndex < columnCount; ++columnIndex) {
         int column = columns[columnIndex];
         int file = this.board.columnOf(column);
         int[] rows;
         int rowCount = (rows = this.board.visibleColumns()).length;

         rowLoop:
         for(int rowIndex = 0; rowIndex < rowCount; ++rowIndex) {
            int row = rows[rowIndex];
            int rank = this.board.rowOf(row);
            Square square = new Square(file, rank);
            BoardPiece piece;
            // During animation, skip pieces on squares that the current or a later step lands on,
            // or on the final square, so they do not appear before the mover arrives.
            if((piece = position.pieceAt(file, rank)) != null && this.board.hoverColumn != -1) {
               for(int moveIndex = this.board.hoverRow - 1; moveIndex < moveCount; ++moveIndex) {
                  MovePreview move;
                  Square to;
                  if((to = (move = (MovePreview)this.board.legalMoves.get(moveIndex)).getTo()).equals(square)) {
                     continue rowLoop;
                  }
               }

               if(this.board.animatedSquare.getLast().equals(square)) {
                  continue;
               }
            }

            // An empty square during animation shows the piece of the first remaining step that
            // starts there, so the mover stays at its origin until its step plays.
            if(piece == null && this.board.hoverColumn != -1) {
               for(int moveIndex = this.board.hoverRow - 1; moveIndex < moveCount; ++moveIndex) {
                  MovePreview move;
                  Square from;
                  if((from = (move = (MovePreview)this.board.legalMoves.get(moveIndex)).getFrom()).equals(square)) {
                     piece = move.getPiece();
                     break;
                  }
               }
            }

            if(piece != null) {
               boolean hinted = this.board.isHinted(file, rank, this.board.lastMove, this.board.highlightSquare, this.board.legalMoves, this.board.showHints);
               BufferedImage image = null;
               // The hinted image is preferred, and the plain image is used when there is none.
               if(hinted) {
                  image = BoardPanel.getPieceImage(piece, true);
               }

               if(image == null) {
                  image = BoardPanel.getPieceImage(piece, false);
               }

               // Rows are shifted by rowOffset before converting to pixels, the same mapping the
               // mouse handler inverts.
               graphics.drawImage(image, column * BoardPanel.getSquareSize(), (row - this.board.rowOffset()) * BoardPanel.getSquareSize(), this);
            }
         }
      }

      // This pass runs after all pieces so the marks are drawn on top.
      int[] markColumns;
      int markColumnCount = (markColumns = this.board.exit()).length;

      for(int columnIndex = 0; columnIndex < markColumnCount; ++columnIndex) {
         int column = markColumns[columnIndex];
         int file = this.board.columnOf(column);
         int[] rows;
         int rowCount = (rows = this.board.visibleColumns()).length;

         for(int rowIndex = 0; rowIndex < rowCount; ++rowIndex) {
            int row = rows[rowIndex];
            int rank = this.board.rowOf(row);
            List squares;
            int squareCount = (squares = this.board.highlightSquare.getSquares()).size();
            boolean highlighted = false;

            // Starts at 1, so the first square of highlightSquare is never marked.
            for(int squareIndex = 1; squareIndex < squareCount; ++squareIndex) {
               Square square;
               if((square = (Square)squares.get(squareIndex)).getFile() == file && square.getRank() == rank) {
                  highlighted = true;
                  break;
               }
            }

            // A square is marked if it is in highlightSquare (past the first square) or among the
            // legal targets.
            if(highlighted || this.board.legalTargets.contains(new Square(file, rank))) {
               BufferedImage image = BoardPanel.getSquareImage(PropertyStore.decodeText("pd3p+KSo/"));
               graphics.drawImage(image, column * BoardPanel.getSquareSize(), (row - this.board.rowOffset()) * BoardPanel.getSquareSize(), this);
            }
         }
      }

   }
}
