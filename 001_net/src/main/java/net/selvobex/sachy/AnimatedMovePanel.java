package net.selvobex.sachy;

import java.awt.Component;
import java.awt.Graphics;
import java.util.Observer;

/**
 * Draws the last move's piece sliding from its start square to its end square, on top of the board
 * painted by the superclass.
 */
final class AnimatedMovePanel extends AbstractBoardPanel implements Observer {
    static final int[] indices = new int[]{0, 1, 2, 3, 4, 5, 6, 7};

    public AnimatedMovePanel(Component component) {
        super(component);
    }

    @Override
    public final void paintComponent(Graphics g) {
        super.paintComponent(g);

        if (animFrame != -1) {
            BoardMove move = lastMove;
            // The piece is read from the destination square. If that square is empty, nothing
            // extra is drawn.
            ImageKey piece = getGame().getBoard().getSquare(move.toFile, move.toRank);

            if (piece == null) {
                return;
            }

            int startX = toBoardIndex(move.fromFile)  * getSquareSize();
            int startY = toBoardIndex(move.fromRank)  * getSquareSize();
            int endX   = toBoardIndex(move.toFile )   * getSquareSize();
            int endY   = toBoardIndex(move.toRank )   * getSquareSize();
            // Linear blend per axis. Frame 0 sits on the start square and frame 20 on the end
            // square. With startX 0, endX 400 and frame 5, this gives 100.
            int currX  = ((animFrame * endX   / 20) + ((20 - animFrame) * startX / 20));
            int currY  = ((animFrame * endY   / 20) + ((20 - animFrame) * startY / 20));

            g.drawImage(getPieceImage(piece.getKey()), currX, currY, this);
        }
    }

    @Override
    protected final int[] getFiles() {
        return indices;
    }

    @Override
    protected final int[] getRanks() {
        return indices;
    }

    @Override
    protected final int toBoardIndex(int index) {
        // When white is not the viewing side, the board is flipped, so index 0 maps to 7.
        return (getGame().getSettings().getViewSide("view") == PieceColor.white) ? index : (7 - index);
    }
}
