package net.selvobex.sachy;

import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

/**
 * This class implements a {@link ComponentListener} that
 * shows a notice when the {@link MainPanel} is resized below
 * its minimum size.
 */
final class MinimumSizeListener implements ComponentListener{
	private MainPanel panel;
	final ChessApp game;
	
	/**
	 * @param gamePanel
	 *   the {@link MainPanel} whose size is watched
	 * @param game
	 *   the game that shows the notice
	 */
	MinimumSizeListener(MainPanel gamePanel, ChessApp game) {
		panel = gamePanel;
		this.game = game;
	}
	
	public final void componentHidden(ComponentEvent e) {}

	public final void componentShown(ComponentEvent e) {}

	public final void componentMoved(ComponentEvent e) {}
	
	/**
	 * Shows a notice if the panel is now smaller than its minimum size.
	 * @param e
	 *    The component event that triggered this {@link MinimumSizeListener}
	 */
	public final void componentResized(ComponentEvent e) {
		// The panel is compared with the unscaled base size, not the scaled preferred size.
		Dimension screenSize = panel.getBaseSize();
		// No notice appears while both width and height reach the base size.
		if(panel.getWidth() >= screenSize.width && panel.getHeight() >= screenSize.height) {
			return;
		}
		// When isSmallMode() is true, the notice gets a dismiss button and a formatted message.
		// Otherwise it shows plain text with no button.
		boolean dismissable = panel.isSmallMode();
		String t1 = Localization.getString(PropertyStore.decodeText("YKbShYbbIH3bvYJUUKbSdY1pKYxM="));
		String s1 = dismissable?String.format(Localization.getString(PropertyStore.decodeText("zYC3gYCzYVSwqWb3KqSzV}JNqY7zD{S{KYSZGVc==")), Localization.getString(PropertyStore.decodeText("sYYsn|xZ3SiZk"))):Localization.getString(PropertyStore.decodeText("gKSG3KWsvWiNgYYGUS3sdqb3gZc=="));
		ComponentStyler dismissButton = null;
		if(dismissable)
			dismissButton = new ComponentStyler(this);
		// A notice is shown on every resize that leaves the panel too small.
		game.showDialogObject(new Dialog(dismissButton, t1, s1, null, false));
	}
}
