package net.selvobex.sachy;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

final class WindowFocusHandler implements WindowFocusListener {
	private Game controller;
	WindowFocusHandler(MainWindow window, Game controller) {
		this.controller = controller;
	}
	@Override public final void windowLostFocus(WindowEvent e) {
	}
	/**
	 * The board is refreshed every time the window regains focus.
	 */
	@Override public final void windowGainedFocus(WindowEvent e) {
		controller.refreshBoard();
	}
}
