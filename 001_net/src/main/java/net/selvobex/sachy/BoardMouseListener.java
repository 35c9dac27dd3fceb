package net.selvobex.sachy;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Zmáčknu tlačítko myši, posouvám kurzorem a puštím tlačítko myši.
 */
final class BoardMouseListener extends MouseAdapter {
    private BoardView2 board;

    BoardMouseListener(BoardView2 v) {
        board = v;
    }

    @Override
    /**
     * Uvolnění.
     */
    public final void mouseReleased(MouseEvent evt) {
        BoardView2.releaseCol = evt.getX();
        BoardView2.releaseRow = evt.getY();
        if (evt.getY() < 0) {
            BoardView2.releaseCol -= BoardView2.getSquareSize();
            BoardView2.releaseRow += BoardView2.getSquareSize() / 2;
        }
        BoardView2.releaseCol = BoardView2.releaseCol
                / BoardView2.getSquareSize();
        BoardView2.releaseRow = BoardView2.releaseRow / BoardView2.getSquareSize()
                + board.getRowOffset();
        if (BoardView2.selectedCol != -1) {
            if (BoardView2.selectedCol == BoardView2.releaseCol
                    && BoardView2.selectedRow == BoardView2.releaseRow) {
                BoardView2.access$900();
            } else {
                board.applyCursor(null);
                board.makeMove(BoardView2.selectedCol, BoardView2.selectedRow,
                        BoardView2.releaseCol, BoardView2.releaseRow);
                BoardView2.clearSelection();
            }
        }
        if (BoardView2.game.getSettings().getFlag("highlight_possible"))
            board.repaint();
    }

    @Override
    /**
     * Zmáčknutí.
     */
    public final void mousePressed(MouseEvent evt) {
        if (BoardView2.game.getHistory() == null)
            return;

        if (BoardView2.selectedCol == -1) {
            BoardView2.selectedCol = evt.getX() / BoardView2.getSquareSize();
            BoardView2.selectedRow = evt.getY() / BoardView2.getSquareSize()
                    + board.getRowOffset();
            int col = board.toBoardIndex(BoardView2.selectedCol);
            int row = board.toBoardIndex(BoardView2.selectedRow);

            ImageKey key;
            if ((key = BoardView2.getGame().getHistory()
                    .getImageAt(col, row)) != null) {
                Toolkit tk = Toolkit.getDefaultToolkit();
                Image img = (Image) BoardView2.images32.get(key.getKey());
                Point hot = new Point(15, 15);
                Cursor cur = tk.createCustomCursor(img, hot, "img");
                board.applyCursor(cur);

                if (BoardView2.game.getSettings().getFlag("highlight_possible"))
                    board.repaint();
            } else {
                BoardView2.clearSelection();
            }
        } else {
            int x = evt.getX();
            int y = evt.getY();
            int i = x / BoardView2.getSquareSize();
            int i1 = y / BoardView2.getSquareSize() + board.getRowOffset();
            if ((BoardView2.selectedCol == i)
                    && (BoardView2.selectedRow == i1)) {
                board.applyCursor(null);
                BoardView2.clearSelection();
            }
        }
        if (BoardView2.game.getSettings().getFlag("highlight_possible"))
            board.repaint();
    }
}
