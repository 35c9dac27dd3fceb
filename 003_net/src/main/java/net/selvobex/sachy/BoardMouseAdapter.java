package net.selvobex.sachy;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds moves by drag or by successive clicks; selection index 0 holds the start square, and
 * Square.NONE there means nothing is selected.
 */
final class BoardMouseAdapter extends MouseAdapter {
   private BoardPanel board;

   BoardMouseAdapter(BoardPanel board) {
      this.board = board;
   }

   @Override
   public final void mouseReleased(MouseEvent event) {
      int x = event.getX();
      int y = event.getY();
      // A release above the board shifts x one square left and y half a square down; with 60px
      // squares, (130, -20) becomes (70, 10), so column 1, row 0.
      if(event.getY() < 0) {
         x -= BoardPanel.getSquareSize();
         y += BoardPanel.getSquareSize() / 2;
      }

      int column = x / BoardPanel.getSquareSize();
      int row = y / BoardPanel.getSquareSize() + this.board.rowOffset();
      Square start;
      if((start = (Square)BoardPanel.selection.get(0)) != Square.NONE) {
         int file = this.board.columnOf(column);
         int rank = this.board.rowOf(row);
         Square target;
         // Releasing on the start square keeps the selection, so click-then-click input works.
         if(!(target = new Square(file, rank)).equals(start)) {
            if(!BoardPanel.game.getUi().isBusy()) {
               List paths = BoardPanel.game.getGame().getPaths();
               int selected = BoardPanel.selection.size();
               boolean revisited = false;

               // Clicking an intermediate square again trims every later square from the
               // selection.
               for(int index = 1; index < selected; ++index) {
                  if(target.equals((Square)BoardPanel.selection.get(index))) {
                     revisited = true;

                     // cut the selection back to the square clicked again
                     for(int remaining = index + 1; remaining < selected; ++remaining) {
                        BoardPanel.selection.remove(index + 1);
                     }
                     break;
                  }
               }

               if(!revisited) {
                  boolean extended = false;
                  int prefixCount = 0;
                  List prefix = new ArrayList();

                  pathLoop:
                  for(Path path : (List<Path>)paths) {
                     List squares;
                     int length;
                     // Only paths longer than the selection that match it square for square can be
                     // extended.
                     if((length = (squares = path.getSquares()).size()) <= selected) {
                        continue;
                     }

                     int index;
                     for(index = 0; index < selected; ++index) {
                        if(!((Square)squares.get(index)).equals(BoardPanel.selection.get(index))) {
                           continue pathLoop;
                        }
                     }

                     // Target lies further along this path: remember the prefix up to it, and
                     // count distinct prefixes so a second one marks the jump as ambiguous.
                     if(!target.equals((Square)squares.get(index))) {
                        for(int later = index + 1; later < length; ++later) {
                           if(((Square)squares.get(later)).equals(target)) {
                              List candidate = squares.subList(0, later + 1);
                              if(prefixCount == 0) {
                                 prefix.addAll(candidate);
                                 ++prefixCount;
                              }

                              if(prefixCount == 1 && !candidate.equals(prefix)) {
                                 ++prefixCount;
                              }
                              break;
                           }
                        }
                        continue;
                     }

                     // Target is the next square; if it completes the path, the move is submitted
                     // at once.
                     BoardPanel.selection.add(target);
                     if(length == selected + 1) {
                        Path move = new Path(BoardPanel.selection);
                        BoardPanel.resetSelection();
                        this.board.setBoardCursor((Cursor)null);
                        BoardPanel.game.handleSelection(move);
                     }
                     extended = true;
                     break;
                  }

                  // Exactly one path reaches the target: jump the selection to that prefix;
                  // selected is size - 1 so the check below compares every selected square.
                  if(prefixCount == 1) {
                     BoardPanel.selection.clear();
                     BoardPanel.selection.addAll(prefix);
                     selected = BoardPanel.selection.size() - 1;
                     extended = true;
                  }

                  // No path fits, so start and target go on as a plain two-square move for
                  // handleSelection to judge.
                  if(!extended) {
                     BoardPanel.selection.clear();
                     BoardPanel.selection.add(start);
                     BoardPanel.selection.add(target);
                     Path move = new Path(BoardPanel.selection);
                     BoardPanel.resetSelection();
                     this.board.setBoardCursor((Cursor)null);
                     BoardPanel.game.handleSelection(move);
                  } else {
                     // When only one path continues the selection, submit it without waiting for
                     // more clicks.
                     int matches = 0;
                     Path match = null;

                     matchLoop:
                     for(Path path : (List<Path>)paths) {
                        List squares;
                        if((squares = path.getSquares()).size() > selected) {
                           for(int index = 0; index < selected + 1; ++index) {
                              if(!((Square)squares.get(index)).equals(BoardPanel.selection.get(index))) {
                                 continue matchLoop;
                              }
                           }

                           match = path;
                           ++matches;
                        }
                     }

                     if(matches == 1) {
                        BoardPanel.resetSelection();
                        this.board.setBoardCursor((Cursor)null);
                        BoardPanel.game.handleSelection(match);
                     }
                  }
               } else {
                  // The trimmed selection is passed on, but it is kept rather than reset.
                  Path move = new Path(BoardPanel.selection);
                  BoardPanel.game.handleSelection(move);
               }
            } else {
               // While the UI is busy, the target is appended and handed over without matching
               // against paths.
               BoardPanel.selection.add(target);
               Path move = new Path(BoardPanel.selection);
               BoardPanel.resetSelection();
               this.board.setBoardCursor((Cursor)null);
               BoardPanel.game.handleSelection(move);
            }
         }
      }

      this.board.repaintHostComponents();
   }

   @Override
   public final void mousePressed(MouseEvent event) {
      // A press with nothing selected starts a selection; pressing an empty square clears it
      // again.
      if(BoardPanel.selection.get(0) == Square.NONE) {
         int column = event.getX() / BoardPanel.getSquareSize();
         int row = event.getY() / BoardPanel.getSquareSize() + this.board.rowOffset();
         int file = this.board.columnOf(column);
         int rank = this.board.rowOf(row);
         BoardPanel.selection.clear();
         BoardPanel.selection.add(new Square(file, rank));
         BoardPanel.draggedPiece = BoardPanel.getGame().getGame().pieceAt(file, rank);
         if(BoardPanel.draggedPiece != null) {
            Toolkit toolkit;
            // The cursor is the piece image keyed by the piece's toString, with its hotspot at
            // (10, 15).
            Cursor cursor = (toolkit = Toolkit.getDefaultToolkit()).createCustomCursor((Image)BoardPanel.pieceSetImages.get(BoardPanel.draggedPiece.toString()), new Point(10, 15), PropertyStore.decodeText("hObJ||LhSZS&|Yb<="));
            this.board.setBoardCursor(cursor);
         } else {
            BoardPanel.resetSelection();
         }
      } else {
         int x = event.getX();
         int y = event.getY();
         int column = x / BoardPanel.getSquareSize();
         int row = y / BoardPanel.getSquareSize() + this.board.rowOffset();
         int file = this.board.columnOf(column);
         int rank = this.board.rowOf(row);
         Square clicked;
         // Pressing the start square again cancels the selection.
         if((clicked = new Square(file, rank)).equals(BoardPanel.selection.get(0))) {
            BoardPanel.resetSelection();
            this.board.setBoardCursor((Cursor)null);
         }
      }

      this.board.repaint();
   }
}
