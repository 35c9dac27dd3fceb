package net.selvobex.sachy;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

final class ResizeListener implements ComponentListener {
    private SkinBackgroundPanel panel;

    ResizeListener(SkinBackgroundPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void componentShown(ComponentEvent componentEvent) {
    }

    /**
     * Only resizing matters: the panel is laid out again and repainted. Show, move and hide are
     * ignored.
     */
    @Override
    public final void componentResized(ComponentEvent componentEvent) {
        panel.revalidate();
        panel.repaint();
    }

    @Override
    public final void componentMoved(ComponentEvent componentEvent) {
    }

    @Override
    public final void componentHidden(ComponentEvent componentEvent) {
    }
}
