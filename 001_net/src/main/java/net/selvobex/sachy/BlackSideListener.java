package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

final class BlackSideListener implements ActionListener {

	private JToggleButton button;
	private NewGameDialog dialog;

	BlackSideListener(final NewGameDialog master, final JToggleButton otherButton) {
		this.dialog = master;
		this.button = otherButton;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		button.setSelected(false);
		dialog.side = PieceColor.black;
		dialog.repaint();
	}
}
