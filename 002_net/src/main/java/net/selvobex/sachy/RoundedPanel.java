package net.selvobex.sachy;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Panel mit abgerundeten Ecken und eigenem Hintergrund
 */
final public class RoundedPanel extends JPanel {

    /**
     * Null layout keeps the bounds children set themselves.
     */
    RoundedPanel() {
        super(null);
    }

    /**
     * Skips the superclass painting; only the rounded fill is drawn.
     */
    @Override
    protected final void paintComponent(Graphics g) {
        g.setColor(Colors.beigeTranslucent);
        g.fillRoundRect(0, 0, getWidth(), getHeight(), 15, 15);
    }
}
