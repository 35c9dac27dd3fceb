package net.selvobex.sachy;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

final class ResizeListener implements ComponentListener {

	private SkinBackgroundPanel panel;

	ResizeListener(SkinBackgroundPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void componentShown(ComponentEvent e) {
	}

	@Override
	public final void componentResized(ComponentEvent e) {
		// Re-lays out and repaints the panel on every resize. The other component events are
		// ignored.
		panel.revalidate();
		panel.repaint();
	}

	@Override
	public final void componentMoved(ComponentEvent e) {
	}

	@Override
	public final void componentHidden(ComponentEvent e) {
	}

}
