package net.selvobex.sachy;

import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Content panel of a {@link BaseDialog}.
 */
final class BackgroundPanel extends JPanel {

    private BaseDialog dialog;

    /**
     * Whatever layout is passed, the panel uses absolute positioning, so the button panel keeps
     * the bounds set in buttonPanel().
     */
    BackgroundPanel(final BaseDialog dialog, final LayoutManager layout) {
        super(null);
        this.dialog = dialog;
    }

    /**
     * Paints only the shadow, since super.paintComponent is not called; the dimmed dialog
     * background shows elsewhere.
     */
    @Override
    protected final void paintComponent(final Graphics g) {
        /*
         * Paint around the bounds of the dialog's button panel
         */
        ComponentStyler.drawShadow(g, dialog.buttonPanel().getBounds(), true);
    }
}
