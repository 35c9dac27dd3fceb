package net.selvobex.sachy;

import java.awt.Font;
import java.awt.Rectangle;
import java.util.Observable;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class holds the 16 labels for ranks and files next to the board. It
 * observes the settings and rearranges the labels when the board orientation
 * changes.
 * 
 */
final class MoveLabelsPanel extends JPanel implements java.util.Observer
{
    private JLabel[] rankLabels;
    private JLabel[] fileLabels;
    private Settings game;

    /**
     * Creates an empty panel without a layout manager. The labels are created
     * by {@link #setGame(Settings)}.
     */
    MoveLabelsPanel()
    {
        // There is no layout manager. refreshLabels places every label by absolute bounds, and a
        // layout manager would override those positions.
        super(null);
        rankLabels = new JLabel[8];
        fileLabels = new JLabel[8];
    }

    /**
     * Creates the labels, sets the settings that this panel refers to and
     * registers the panel as their observer.
     *
     * @param g
     *            the settings to set
     */
    final void setGame(final Settings g)
    {
        JLabel label;

        // Labels must exist before refreshLabels runs, because it writes to every slot of both
        // arrays. It reads the arrays by index, not by the order the labels were added.
        for (int i = 8 - 1; i >= 0; --i)
        {
            label = new JLabel();
            rankLabels[i] = label;
            this.add(label, null);
        }
        for (int i = 0; i < 8; ++i)
        {
            label = new JLabel();
            fileLabels[i] = label;
            this.add(label, null);
        }
        game = g;
        game.addObserver(this);
        refreshLabels();
    }

    @Override
    public final void update(final Observable o, final Object arg)
    {
        // Only orientation changes cause a refresh. arg must not be null, because equals is called
        // on it.
        if (o == game && arg.equals(ChessStrings.ORIENTATION))
        {
            refreshLabels();
        }
    }

    /**
     * Rearranges the contents of the labels according to the orientation of the
     * board.
     */
    final void refreshLabels()
    {
        PieceColor orientation = game
                .getColor(ChessStrings.ORIENTATION);
        boolean whiteOrientation = orientation == PieceColor.white;
        String[] rankLabelContents = new String[8];
        String[] fileLabelContents = new String[8];
        Font labelFont;

        // The font size is 11 scaled by the ratio of current to default square size, then floored.
        // At 1.5 times the default that gives 16.5, floored to 16.
        labelFont = UiFont.getFont().deriveFont(
                (float) Math.floor(
                        11.0F * BoardPanel.getSquareSize()
                                / BoardPanel.getDefaultSquareSize()));
        for (int i = 8
                - 1; i >= 0; --i)
        {
            // With white orientation, index i shows rank i + 1. Otherwise it shows 8 - i, so index
            // 0 reads 8 and index 7 reads 1.
            rankLabelContents[i] = whiteOrientation
                    ? Integer.toString(i + 1)
                    : Integer.toString(8 - i);
            // White uses i + 97 and black uses 104 - i, so both orientations cover the same eight
            // values in opposite order.
            fileLabelContents[i] = whiteOrientation
                    ? String.format(StringTable.decode("zzxR@"), i + 97)
                    : String.format(StringTable.decode("=zxR@"),
                            104 - i);
        }
        // now set contents and bounds to labels
        for (int i = 8 - 1; i >= 0;
             --i)
        {
            rankLabels[i].setText(rankLabelContents[i]);
            rankLabels[i].setFont(labelFont);
            // Bounds are laid out for the default square size and scaled by the ratio. Rank i sits
            // at y = 50 * (7 - i) + 37, so index 0 is at 387 and index 7 at 37 by default.
            rankLabels[i].setBounds(new Rectangle(
                    25 * BoardPanel.getSquareSize()
                            / BoardPanel.getDefaultSquareSize(),
                    (50
                            * (7 - i)
                            + 37) * BoardPanel.getSquareSize()
                            / BoardPanel.getDefaultSquareSize(),
                    17 * BoardPanel.getSquareSize()
                            / BoardPanel.getDefaultSquareSize(),
                    18 * BoardPanel.getSquareSize()
                            / BoardPanel.getDefaultSquareSize()));
        }
        for (int i = 0; i < 8; ++i)
        {
            fileLabels[i].setText(fileLabelContents[i]);
            fileLabels[i].setFont(labelFont);
            // File i starts at x = 73 + 50 * i on a row at y 427, so index 7 sits at 423 by
            // default. Multiplying before dividing keeps the integer rounding to a single step.
            fileLabels[i].setBounds(new Rectangle(
                    (73 + i * 50) * BoardPanel.getSquareSize()
                            / BoardPanel.getDefaultSquareSize(),
                    427
                            * BoardPanel.getSquareSize()
                            / BoardPanel.getDefaultSquareSize(),
                    17 * BoardPanel.getSquareSize()
                            / BoardPanel.getDefaultSquareSize(),
                    18 * BoardPanel.getSquareSize()
                            / BoardPanel.getDefaultSquareSize()));
        }
    }
}
