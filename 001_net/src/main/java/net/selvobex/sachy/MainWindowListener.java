package net.selvobex.sachy;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JFrame;

/**
 * Sizes the frame when it is shown and reports the maximized state on every resize.
 */
final class MainWindowListener implements ComponentListener {

	private MainWindow frame;
	private Game controller;

	MainWindowListener(MainWindow frame, Game controller) {
		this.frame = frame;
		this.controller = controller;
	}

	@Override public final void componentShown(ComponentEvent e) {
		frame.updateSize();
	}

	@Override public final void componentResized(ComponentEvent e) {
		// Any resize, including un-maximizing, reports the current maximized state to the
		// controller.
		boolean isMaximized = frame.getExtendedState() == JFrame.MAXIMIZED_BOTH;
		controller.setMaximized(isMaximized);
	}

	@Override public final void componentMoved(ComponentEvent e) {
	}

	@Override public final void componentHidden(ComponentEvent e) {
	}
}
