package net.selvobex.sachy;

import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * A panel painting the dialog's background image.
 */
final class BoardBackgroundPanel extends JPanel {
    private BaseDialog dialog;

    BoardBackgroundPanel(final BaseDialog parent, final LayoutManager layout) {
        // Null layout, so children are placed only by the bounds they are given.
        super((LayoutManager) null);
        dialog = parent;
    }

    /**
     * Draws the scaled background image with round corners.
     */
    protected final void paintComponent(final Graphics graphics) {
        // The image is rescaled and rounded on every paint, always to the dialog's minimum size
        // with corner value 15.
        graphics.drawImage(BaseDialog.roundCorners(BaseDialog.scaleImage(dialog.backgroundImage, dialog.minWidth, dialog.minHeight), 15), 0, 0, dialog.minWidth, dialog.minHeight, this);
    }
}
