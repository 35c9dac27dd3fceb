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
 * @see BoardView
 */
final class BoardMouseListener extends MouseAdapter {

  private BoardView board;

  BoardMouseListener(BoardView board) {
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
    BoardView.targetX = ev.getX();
    BoardView.targetY = ev.getY();
    // A release above the panel, at negative y, is shifted one square left and half a square down
    // before being divided into squares.
    if (ev.getY() < 0) {
      BoardView.targetX -=
        BoardView.squareSize();
      BoardView.targetY +=
        BoardView.squareSize() / 2;
    }
    // Pixels become square indices here. Rows are shifted by rowOffset before mapColumn and mapRow
    // turn them into board coordinates.
    BoardView.targetX /= BoardView.squareSize();
    BoardView.targetY =
      BoardView.targetY
        / BoardView.squareSize()
        + board.rowOffset();

    // only when a piece is selected
    if (BoardView.selectedX != -1) {
      
      BoardView.targetX =
        board.mapColumn(BoardView.targetX);
      BoardView.targetY =
        board.mapRow(BoardView.targetY);
      // Releasing on the lifted piece's own square is not a move. The selection stays, so the next
      // press on that square deselects it.
      if (BoardView.selectedX
        == BoardView.targetX
        && BoardView.selectedY
          == BoardView.targetY) {
        // nothing changes - except selection switch
        BoardView.targetX = -1;
        BoardView.targetY = -1;
      } else {
        // The cursor returns to the default before the move is set and the selection cleared.
        board.setCursorShape(null);

        // main move
        BoardView.setMove(
        		BoardView.selectedX, BoardView.selectedY,
          BoardView.targetX, BoardView.targetY);
        BoardView.resetSelection();
      }
    }

    // repaint all panels for the highlights
    boolean coords = false;
    // coords is always false, so only the two preferences decide whether every component in the
    // container repaints.
    boolean showhints =
      coords
        || BoardView.game
          .getPreferences()
          .getBoolean(ChessStrings.SHOW_LEGAL_HINTS)
        || BoardView.game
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
    // Without a game, a press selects nothing and the hints are not repainted.
    if (BoardView.game.getGame() == null)
      return; // no game, no selection

    // The first press selects a square. While a piece is selected, a press only deselects, and
    // only on that same square.
    if (BoardView.selectedX == -1) {
      BoardView.selectedX =
        ev.getX() / BoardView.squareSize();
      BoardView.selectedY =
        ev.getY() / BoardView.squareSize() + board.rowOffset();

      // map to board coordinates
      BoardView.selectedX =
        board.mapColumn(BoardView.selectedX);
      BoardView.selectedY =
        board.mapRow(BoardView.selectedY);

      BoardView.selectedPiece =
        BoardView.getGame().getGame().getPieceAt(
        		BoardView.selectedX, BoardView.selectedY);
      // An empty square clears the selection at once. A piece gets a cursor built from the image
      // stored under its toString, with its hotspot at (10, 15).
      if (BoardView.selectedPiece != null) {
        // cursor showing the lifted piece
        Toolkit toolkit = Toolkit.getDefaultToolkit();        
        Cursor cursor =
          toolkit.createCustomCursor(
            BoardView.cursorImages.get(
              BoardView.selectedPiece.toString()),
            new Point(10, 15),
            StringDecoder.lookup("JcWJkkSAwUw0keWP@"));
        board.setCursorShape(cursor);
        // mark piece squares when piece lifted
        boolean coords = false;
        boolean showhints =
          coords
            || BoardView.game
              .getPreferences()
              .getBoolean(ChessStrings.SHOW_LEGAL_HINTS)
            || BoardView.game
              .getPreferences()
              .getBoolean(ChessStrings.SHOW_HIGHLIGHTS);
        if (showhints) {
          board.repaint();
        }

        // There is no target until the release picks one.
        BoardView.targetX = -1;
        BoardView.targetY = -1; // nothing selected yet 
      } else {
        BoardView.resetSelection();
      }
    } else { // deselect
      final int x = ev.getX();
      final int y = ev.getY();
      final int selectX = x / BoardView.squareSize();
      final int selectY =
        y / BoardView.squareSize() + board.rowOffset();

      // map to board coordinates
      final int virtualSelectionX =
        board.mapColumn(selectX);
      final int virtualSelectionY =
        board.mapRow(selectY);

      // reset if same square clicked
      if (BoardView.selectedX == virtualSelectionX
        && BoardView.selectedY == virtualSelectionY) {
        board.setCursorShape(null);
        BoardView.resetSelection();
      }
    }
    // Legal-move hints repaint after every press that has a game, whether or not anything was
    // selected.
    boolean showhints =
      BoardView.game
        .getPreferences()
        .getBoolean(ChessStrings.SHOW_LEGAL_HINTS);
    if (showhints) {
      board.repaint();
    }
  }

}
