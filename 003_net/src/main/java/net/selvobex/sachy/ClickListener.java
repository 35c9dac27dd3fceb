package net.selvobex.sachy;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards clicks on the colour panel of a {@link MainPanel}
 * to the game.
 */
final class ClickListener extends MouseAdapter {

	private MainPanel panel;



	ClickListener(MainPanel gamePanel) {
		super();
		panel = gamePanel;
	}

	/**
	 * Any click on the panel, with any button, stops automatic play.
	 */
	public final void mouseClicked(MouseEvent e) {
		panel.game.stopAutoPlay();
	}
}
