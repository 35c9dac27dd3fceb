package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

final class LocalMachineListener implements ActionListener {

	private JToggleButton button;

	LocalMachineListener(final NewGameDialog master, final JToggleButton otherButton) {
		this.button = otherButton;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		button.setSelected(false);
	}

}
