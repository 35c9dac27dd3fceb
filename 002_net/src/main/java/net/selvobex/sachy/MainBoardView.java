package net.selvobex.sachy;

import java.awt.Container;
import java.awt.Graphics;
import java.util.Observer;

/**
 * A board panel that can be shown from Black's view and paints the
 * highlighted squares and the animated piece.
 * 
 */
final class MainBoardView extends BoardView implements Observer
{
    /** All rank or file numbers in ascending order. */
    private static int[] ORDER = {0, 1, 2, 3, 4, 5, 6, 7};

    /**
     * Creates a board shown as a child of {@code parent}.
     * 
     * @param parent
     *            the {@link Container} that this board is added to.
     * 
     * @see BoardView#BoardView(Container)
     */
    MainBoardView(final Container parent)
    {
        super(parent);
    }

    // compute which indices on the board are visible
    @Override
    protected final int[] visibleColumns()
    {
        return ORDER;
    }

    @Override
    protected final int[] visibleRows()
    {
        return ORDER;
    }

    @Override
    protected final int mapColumn(final int col)
    {
        // From Black's side both axes are mirrored: 0 becomes 7, 3 becomes 4.
        if (getGame().getPreferences().getColor(
                ChessStrings.ORIENTATION) == PieceColor.white)
        {
            return col;
        }
        else
        {
            // mirror the rank or file to view from the
            // black side
            return 7 - col;
        }
    }

    @Override
    protected final int mapRow(final int row)
    {
        // symmetric, no need for own implementation
        return this.mapColumn(row);
    }

    /**
     * This override of {@link JComponent#paintComponent(Graphics)} marks the
     * highlighted squares and draws the piece of a running move animation.
     * <p>
     * {@inheritDoc}
     * 
     * @see {@code javax.swing.JComponent#paintComponent(java.awt.Graphics)}
     */
    @Override
    public final void paintComponent(final Graphics g)
    {
        BoardPiece selectedPiece;
        super.paintComponent(g);

        // mark the hovered square and the hinted squares
        for (int file : ORDER)
        {
            int modelFile = this.mapColumn(file);
            for (int rank : ORDER)
            {
                // Ranks go through the same mirror as files, which mapRow would give too.
                int modelRank = this.mapColumn(rank);
                // Hints hold squares as file * 8 + rank; file 4, rank 3 gives 35.
                if (hoverSquare.toFile == modelFile && hoverSquare.toRank == modelRank
                        || legalMoveHints
                        .contains((modelFile << 3) + modelRank))
                {
                    // Drawn at screen coordinates, shifted up by rowOffset.
                    g.drawImage(this.imageFor(StringTable.decode("LuOLphwo/")),
                            file * this.squareSize(),
                            (rank - rowOffset()) * this.squareSize(),
                            this);
                }
            }
        }
        // move animation
        if (animStep != -1)
        {
            selectedPiece = getGame().getGame()
                    .getHighlightedPiece();
            // Without a highlighted piece the animation frame is skipped.
            if (selectedPiece == null)
            {
                return;
            }
            // interpolate between start and end square
            int startX = this.mapColumn(moveSquare.fromFile)
                    * this.squareSize();
            int startY = this.mapRow(moveSquare.fromRank)
                    * this.squareSize();
            int endX = this.mapColumn(moveSquare.toFile)
                    * this.squareSize();
            int endY = this.mapRow(moveSquare.toRank)
                    * this.squareSize();
            // Linear interpolation, multiplying before dividing to keep integer precision: start
            // 0, end 100, step 3 of 10 gives 30. animLength must not be 0.
            int imageX = endX * animStep / animLength
                    + startX * (animLength - animStep) / animLength,
                    imageY = endY * animStep / animLength
                            + startY * (animLength - animStep)
                            / animLength;
            g.drawImage(this.pieceImage(selectedPiece, false),
                    imageX, imageY, this);
        }
    }

    @Override
    final void refreshView()
    {
        this.repaint();
    }
}
