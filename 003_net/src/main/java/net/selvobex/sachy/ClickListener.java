package net.selvobex.sachy;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards clicks on the colour panel of a {@link GamePanel2}
 * to the game.
 */
final class ClickListener extends MouseAdapter {

	private GamePanel2 panel;



	ClickListener(GamePanel2 gamePanel) {
		super();
		panel = gamePanel;
	}

	public final void mouseClicked(MouseEvent e) {
		panel.game.stopAutoPlay();
	}
}
