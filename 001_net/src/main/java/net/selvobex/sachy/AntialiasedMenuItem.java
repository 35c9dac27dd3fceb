package net.selvobex.sachy;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JMenuItem;

/**
 * Turns on antialiasing for Graphics2D targets before the normal menu item painting runs.
 */
final class AntialiasedMenuItem extends JMenuItem {
	@Override
	public final void paintComponent(final Graphics this_graphics) {
		if (this_graphics instanceof Graphics2D) {
			Graphics2D smoothed = (Graphics2D) this_graphics;
			smoothed.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		}
		super.paintComponent(this_graphics);
	}
}
