package net.selvobex.sachy;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JCheckBoxMenuItem;

/**
 * A checkbox menu item with anti-aliasing on.
 */
final class AntialiasedCheckBoxMenuItem extends JCheckBoxMenuItem {
    public final void paintComponent(final Graphics graphics) {
        // Only a Graphics2D accepts rendering hints; any other context paints with its own
        // defaults.
        if (graphics instanceof Graphics2D) {
            ((Graphics2D) graphics).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        }
        super.paintComponent(graphics);
    }
}
