package net.selvobex.sachy;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JMenuItem;

final class AntialiasedMenuItem
        extends JMenuItem {

    @Override
    public final void paintComponent(Graphics g) {
        // Only a Graphics2D takes rendering hints; any other context paints unchanged.
        if (g instanceof Graphics2D) {

            Graphics2D g2d = (Graphics2D) g;
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
        }
        // Set the hint first so the label is drawn smoothed.
        super.paintComponent(g);
    }
}
