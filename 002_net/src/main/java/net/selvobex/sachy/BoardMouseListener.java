package net.selvobex.sachy;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse movement and click handler for use with the
 * board panel.
 * 
 * @see BoardPanel2
 */
final class BoardMouseListener extends MouseAdapter {

  private BoardPanel2 board;

  BoardMouseListener(BoardPanel2 board) {
    this.board = board;
  }

  /**
   * Completes a move to the released square and repaints
   * the panels if needed.
   * 
   * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
   */
  @Override
  public final void mouseReleased(MouseEvent ev) {
    // get target square
    BoardPanel2.targetX = ev.getX();
    BoardPanel2.targetY = ev.getY();
    if (ev.getY() < 0) {
      BoardPanel2.targetX -=
        BoardPanel2.squareSize();
      BoardPanel2.targetY +=
        BoardPanel2.squareSize() / 2;
    }
    BoardPanel2.targetX /= BoardPanel2.squareSize();
    BoardPanel2.targetY =
      BoardPanel2.targetY
        / BoardPanel2.squareSize()
        + board.rowOffset();

    // only when a piece is selected
    if (BoardPanel2.selectedX != -1) {
      
      BoardPanel2.targetX =
        board.mapColumn(BoardPanel2.targetX);
      BoardPanel2.targetY =
        board.mapRow(BoardPanel2.targetY);
      if (BoardPanel2.selectedX
        == BoardPanel2.targetX
        && BoardPanel2.selectedY
          == BoardPanel2.targetY) {
        // nothing changes - except selection switch
        BoardPanel2.targetX = -1;
        BoardPanel2.targetY = -1;
      } else {
        board.setCursorShape(null);

        // main move
        BoardPanel2.setMove(
        		BoardPanel2.selectedX, BoardPanel2.selectedY,
          BoardPanel2.targetX, BoardPanel2.targetY);
        BoardPanel2.resetSelection();
      }
    }

    // repaint all panels for the highlights
    boolean coords = false;
    boolean showhints =
      coords
        || BoardPanel2.game
          .getPreferences()
          .getBoolean(ChessStrings.SHOW_LEGAL_HINTS)
        || BoardPanel2.game
          .getPreferences()
          .getBoolean(ChessStrings.SHOW_HIGHLIGHTS);
    if (showhints) {
      Component[] comps = board.container.getComponents();
      for (int i = 0; i < comps.length; i++) {
        Component current = comps[i];
        current.repaint();
      }
    }
  }

  /**
   * Changes cursor type if piece is selected; creates
   * cursor with image from mouse down location.
   * 
   * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
   */
  @Override
  public final void mousePressed(MouseEvent ev) {
    if (BoardPanel2.game.getGame() == null)
      return; // no game, no selection

    if (BoardPanel2.selectedX == -1) {
      BoardPanel2.selectedX =
        ev.getX() / BoardPanel2.squareSize();
      BoardPanel2.selectedY =
        ev.getY() / BoardPanel2.squareSize() + board.rowOffset();

      // map to board coordinates
      BoardPanel2.selectedX =
        board.mapColumn(BoardPanel2.selectedX);
      BoardPanel2.selectedY =
        board.mapRow(BoardPanel2.selectedY);

      BoardPanel2.selectedPiece =
        BoardPanel2.getGame().getGame().getPieceAt(
        		BoardPanel2.selectedX, BoardPanel2.selectedY);
      if (BoardPanel2.selectedPiece != null) {
        // cursor showing the lifted piece
        Toolkit toolkit = Toolkit.getDefaultToolkit();        
        Cursor cursor =
          toolkit.createCustomCursor(
            BoardPanel2.cursorImages.get(
              BoardPanel2.selectedPiece.toString()),
            new Point(10, 15),
            StringDecoder.lookup("JcWJkkSAwUw0keWP@"));
        board.setCursorShape(cursor);
        // mark piece squares when piece lifted
        boolean coords = false;
        boolean showhints =
          coords
            || BoardPanel2.game
              .getPreferences()
              .getBoolean(ChessStrings.SHOW_LEGAL_HINTS)
            || BoardPanel2.game
              .getPreferences()
              .getBoolean(ChessStrings.SHOW_HIGHLIGHTS);
        if (showhints) {
          board.repaint();
        }

        BoardPanel2.targetX = -1;
        BoardPanel2.targetY = -1; // nothing selected yet 
      } else {
        BoardPanel2.resetSelection();
      }
    } else { // deselect
      final int x = ev.getX();
      final int y = ev.getY();
      final int selectX = x / BoardPanel2.squareSize();
      final int selectY =
        y / BoardPanel2.squareSize() + board.rowOffset();

      // map to board coordinates
      final int virtualSelectionX =
        board.mapColumn(selectX);
      final int virtualSelectionY =
        board.mapRow(selectY);

      // reset if same square clicked
      if (BoardPanel2.selectedX == virtualSelectionX
        && BoardPanel2.selectedY == virtualSelectionY) {
        board.setCursorShape(null);
        BoardPanel2.resetSelection();
      }
    }
    boolean showhints =
      BoardPanel2.game
        .getPreferences()
        .getBoolean(ChessStrings.SHOW_LEGAL_HINTS);
    if (showhints) {
      board.repaint();
    }
  }

}
