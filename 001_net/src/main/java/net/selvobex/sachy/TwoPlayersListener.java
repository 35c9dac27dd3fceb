package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

final class TwoPlayersListener implements ActionListener {

	private JToggleButton firstButton;
	private JToggleButton secondButton;
	private JToggleButton thirdButton;
	private JToggleButton fourthButton;

	TwoPlayersListener(final NewGameDialog masterDialog, final JToggleButton onePlayerButton,
	                     final JToggleButton noPlayerButton,
	                     final JToggleButton localButton, final JToggleButton lichessButton) {
		this.firstButton = onePlayerButton;
		this.secondButton = noPlayerButton;
		this.thirdButton = localButton;
		this.fourthButton = lichessButton;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		firstButton.setSelected(false);
		secondButton.setSelected(false);
		thirdButton.setEnabled(true);
		thirdButton.setSelected(true);
		fourthButton.setSelected(false);
		fourthButton.setEnabled(false);
	}

}
