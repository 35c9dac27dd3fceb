package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

final class SinglePlayerListener implements ActionListener {

	private JToggleButton firstButton;
	private JToggleButton secondButton;
	private JToggleButton thirdButton;
	private JToggleButton fourthButton;

	SinglePlayerListener(final NewGameDialog masterDialog, final JToggleButton twoPlayerButton,
	                     final JToggleButton noPlayerButton, final JToggleButton localButton,
	                     final JToggleButton lichessButton) {
		this.firstButton = twoPlayerButton;
		this.secondButton = noPlayerButton;
		this.thirdButton = localButton;
		this.fourthButton = lichessButton;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		firstButton.setSelected(false);
		secondButton.setSelected(false);
		thirdButton.setEnabled(true);
		fourthButton.setEnabled(true);
	}
}
