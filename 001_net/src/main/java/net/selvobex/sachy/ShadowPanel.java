package net.selvobex.sachy;

import java.awt.Graphics;

import javax.swing.JPanel;

final class ShadowPanel extends JPanel {
	private ModalDialog dialog;
	ShadowPanel(ModalDialog dialog) {
		this.dialog = dialog;
	}
	/**
	 * Paints only the shadow around the main panel. The panel itself is non-opaque.
	 */
	@Override protected final void paintComponent(Graphics g) {
		UiUtils.paintShadow(g, dialog.getMainPanel().getBounds(), true);
	}
}
