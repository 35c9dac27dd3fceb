package net.selvobex.sachy;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * A panel with the button face color and round corners.
 */
public final class RoundedPanel extends JPanel {
    RoundedPanel() {
        super(null);
    }

    /**
     * super is not called, so there is no default fill, and corners outside the 15-pixel arc stay
     * unpainted.
     */
    protected final void paintComponent(final Graphics graphics) {
        graphics.setColor(ColorTheme.buttonFace);
        graphics.fillRoundRect(0, 0, getWidth(), getHeight(), 15, 15);
    }
}
