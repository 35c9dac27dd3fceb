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
    private AbstractBoardPanel board;

    BoardMouseListener(AbstractBoardPanel v) {
        board = v;
    }

    @Override
    /**
     * Uvolnění.
     */
    public final void mouseReleased(MouseEvent evt) {
        // The release pixel is turned into a square index. It is kept in static fields shared by
        // every board panel.
        AbstractBoardPanel.releaseCol = evt.getX();
        AbstractBoardPanel.releaseRow = evt.getY();
        // Released above the panel. For example, with square size 40 and a release at (50, -10):
        // col = (50 - 40) / 40 = 0 and row = (-10 + 20) / 40 = 0, before the row offset is added.
        if (evt.getY() < 0) {
            AbstractBoardPanel.releaseCol -= AbstractBoardPanel.getSquareSize();
            AbstractBoardPanel.releaseRow += AbstractBoardPanel.getSquareSize() / 2;
        }
        AbstractBoardPanel.releaseCol = AbstractBoardPanel.releaseCol
                / AbstractBoardPanel.getSquareSize();
        AbstractBoardPanel.releaseRow = AbstractBoardPanel.releaseRow / AbstractBoardPanel.getSquareSize()
                + board.getRowOffset();
        // selectedCol == -1 means nothing is selected, so a release on its own does nothing.
        if (AbstractBoardPanel.selectedCol != -1) {
            if (AbstractBoardPanel.selectedCol == AbstractBoardPanel.releaseCol
                    && AbstractBoardPanel.selectedRow == AbstractBoardPanel.releaseRow) {
                AbstractBoardPanel.cancelRelease();
            } else {
                // The default cursor is restored before the move is made.
                board.applyCursor(null);
                board.makeMove(AbstractBoardPanel.selectedCol, AbstractBoardPanel.selectedRow,
                        AbstractBoardPanel.releaseCol, AbstractBoardPanel.releaseRow);
                AbstractBoardPanel.clearSelection();
            }
        }
        if (AbstractBoardPanel.game.getSettings().getFlag("highlight_possible"))
            board.repaint();
    }

    @Override
    /**
     * Zmáčknutí.
     */
    public final void mousePressed(MouseEvent evt) {
        // Clicks are ignored while there is no history.
        if (AbstractBoardPanel.game.getHistory() == null)
            return;

        // The first press picks the source square. toBoardIndex converts the screen column and row
        // before the piece lookup.
        if (AbstractBoardPanel.selectedCol == -1) {
            AbstractBoardPanel.selectedCol = evt.getX() / AbstractBoardPanel.getSquareSize();
            AbstractBoardPanel.selectedRow = evt.getY() / AbstractBoardPanel.getSquareSize()
                    + board.getRowOffset();
            int col = board.toBoardIndex(AbstractBoardPanel.selectedCol);
            int row = board.toBoardIndex(AbstractBoardPanel.selectedRow);

            ImageKey key;
            if ((key = AbstractBoardPanel.getGame().getHistory()
                    .getImageAt(col, row)) != null) {
                Toolkit tk = Toolkit.getDefaultToolkit();
                Image img = (Image) AbstractBoardPanel.images32.get(key.getKey());
                Point hot = new Point(15, 15);
                Cursor cur = tk.createCustomCursor(img, hot, "img");
                board.applyCursor(cur);

                if (AbstractBoardPanel.game.getSettings().getFlag("highlight_possible"))
                    board.repaint();
            } else {
                // A press on a square with no image leaves nothing selected.
                AbstractBoardPanel.clearSelection();
            }
        } else {
            int x = evt.getX();
            int y = evt.getY();
            int i = x / AbstractBoardPanel.getSquareSize();
            int i1 = y / AbstractBoardPanel.getSquareSize() + board.getRowOffset();
            // Pressing the selected square again cancels the selection. A press anywhere else
            // keeps it, so the release makes the move.
            if ((AbstractBoardPanel.selectedCol == i)
                    && (AbstractBoardPanel.selectedRow == i1)) {
                board.applyCursor(null);
                AbstractBoardPanel.clearSelection();
            }
        }
        if (AbstractBoardPanel.game.getSettings().getFlag("highlight_possible"))
            board.repaint();
    }
}
