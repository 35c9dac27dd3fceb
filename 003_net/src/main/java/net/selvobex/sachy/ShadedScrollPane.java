package net.selvobex.sachy;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JScrollPane;

/**
 * Scroll pane that optionally fills the given bounds with the button face color.
 */
final class ShadedScrollPane extends JScrollPane {
    private boolean bordered;
    private Rectangle bounds;
    
    ShadedScrollPane(final BaseDialog parent, final Component component, final boolean b, final Rectangle rectangle) {
        super(component);
        bordered = b;
        bounds = rectangle;
    }

    /**
     * super is not called, so nothing is painted unless bordered. The fill uses the stored bounds,
     * not the current size.
     */
    protected final void paintComponent(final Graphics graphics) {
        if (bordered) {
            graphics.setColor(ColorTheme.buttonFace);
            graphics.fillRect(0, 0, bounds.width, bounds.height);
        }
    }
}
