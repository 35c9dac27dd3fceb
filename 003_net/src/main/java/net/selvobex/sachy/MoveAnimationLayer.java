package net.selvobex.sachy;

import java.awt.Graphics;
import java.util.List;

/**
 * A canvas on which a piece movement is animated.
 */
final class MoveAnimationLayer extends BoardCanvas {
    private BoardCoordinatesView view;

    MoveAnimationLayer(final BoardCoordinatesView view) {
        super(view);
        this.view = view;
    }

    /**
     * Paints a moving piece between the previous and the current square while
     * it is animating.
     */
    public final void paintComponent(final Graphics graphics) {
        Square path, current;
        int xDest, yDest, xOrig, yOrig;
        super.paintComponent(graphics);
        // -1 means no animation. Otherwise hoverColumn is the current frame out of pendingIndex.
        if (view.hoverColumn != -1) {
            // animation in progress
            final BoardPiece board = BoardPanel.getGame().getGame().getBoard();
            final List squares;
            // With no board there is nothing to draw; the base paint has already run.
            if (board == null) {
                return;
            }
            squares = view.animatedSquare.getSquares();
            // hoverRow must be at least 1, because squares hoverRow-1 and hoverRow form the
            // animated segment.
            path = (Square) squares.get(view.hoverRow - 1);
            current = (Square) squares.get(view.hoverRow);
            xDest = view.columnOf(path.getFile()) * BoardPanel.getSquareSize();
            yDest = view.rowOf(path.getRank()) * BoardPanel.getSquareSize();
            xOrig = view.columnOf(current.getFile()) * BoardPanel.getSquareSize();
            yOrig = view.rowOf(current.getRank()) * BoardPanel.getSquareSize();
            // interpolate position
            xDest = view.hoverColumn * xOrig / view.pendingIndex + (view.pendingIndex - view.hoverColumn) * xDest / view.pendingIndex;
            yDest = view.hoverColumn * yOrig / view.pendingIndex + (view.pendingIndex - view.hoverColumn) * yDest / view.pendingIndex;
            // draw the piece
            graphics.drawImage(BoardCoordinatesView.getPieceImage(board, false), xDest, yDest, this);
        }
    }
}
