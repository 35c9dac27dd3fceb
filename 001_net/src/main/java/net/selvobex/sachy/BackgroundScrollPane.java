package net.selvobex.sachy;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JScrollPane;

final class BackgroundScrollPane extends JScrollPane {

    private boolean paintBackground;
    private Rectangle bounds;

    BackgroundScrollPane(final ModalDialog reference,
                         final Component container,
                         final boolean create,
                         final Rectangle dimensions) {
        super(container);
        paintBackground = create;
        bounds = dimensions;
    }

    @Override
    protected final void paintComponent(final Graphics gfx) {
        if (paintBackground) {
            gfx.setColor(Colors.BEIGE_TRANSLUCENT);
            gfx.fillRect(0, 0, bounds.width, bounds.height);
        }
    }

}
