package net.selvobex.sachy;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JScrollPane;

/**
 * Scroll pane that optionally fills its background.
 */
final class ClippedScrollPane extends JScrollPane {

	private boolean fillBackground;

	private Rectangle size;

	ClippedScrollPane(AbstractDialog owner, Component c,
			boolean fillBackground, Rectangle size) {
		super(c);
		this.fillBackground = fillBackground;
		this.size = size;
	}

	@Override
	protected final void paintComponent(Graphics g) {
		// Fills the rectangle given at construction, not the current bounds. With fillBackground
		// false, nothing is painted.
		if (fillBackground) {
			g.setColor(Colors.beigeTranslucent);
			g.fillRect(0, 0, size.width, size.height);
		}
	}

}
