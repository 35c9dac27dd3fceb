package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

final class NoPlayersListener implements ActionListener {

	private JToggleButton firstButton;
	private JToggleButton secondButton;
	private JToggleButton thirdButton;
	private JToggleButton fourthButton;

	NoPlayersListener(final NewGameDialog masterDialog, final JToggleButton twoPlayerButton,
	                     final JToggleButton onePlayerButton, final JToggleButton localButton,
	                     final JToggleButton lichessButton) {
		this.firstButton = twoPlayerButton;
		this.secondButton = onePlayerButton;
		this.thirdButton = localButton;
		this.fourthButton = lichessButton;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		firstButton.setSelected(false);
		secondButton.setSelected(false);
		thirdButton.setSelected(false);
		thirdButton.setEnabled(false);
		fourthButton.setEnabled(true);
		fourthButton.setSelected(true);
	}

}
