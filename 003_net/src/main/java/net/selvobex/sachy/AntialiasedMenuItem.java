package net.selvobex.sachy;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JMenuItem;

/**
 * A menu item with anti-aliasing on.
 */
final class AntialiasedMenuItem extends JMenuItem {
    /**
     * Paints with anti-aliasing turned on if possible.
     */
    public final void paintComponent(final Graphics graphics) {
        if (graphics instanceof Graphics2D) {
            ((Graphics2D) graphics).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        }
        // The hint has to be set before this call, or the text is drawn without smoothing.
        super.paintComponent(graphics);
    }
}
