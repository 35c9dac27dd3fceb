package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Opens the rules of chess in the browser. */
final class CloseItemListener implements ActionListener {

	/**
	 * The frame whose controller handles the action.
	 */
	private MainFrame frame;

	CloseItemListener(MainFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		frame.controller.showAuthor();
	}
}
