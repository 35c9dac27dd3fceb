package net.selvobex.sachy;

import java.awt.Graphics;

import javax.swing.JPanel;

public final class RoundedPanel extends JPanel {

	protected RoundedPanel() {
		super();
	}
	
	@Override
	protected final void paintComponent(final Graphics gfx) {
		gfx.setColor(Colors.BEIGE_TRANSLUCENT);
		gfx.fillRoundRect(0, 0, this.getWidth(), this.getHeight(), 15, 15);
	}
}
