package net.selvobex.sachy;

import java.awt.Frame;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

final class WindowStateListener implements ComponentListener {

	private MainWindow frame;
	private ChessController owner;

	WindowStateListener(MainWindow frameRef, ChessController parent) {
		frame = frameRef;
		owner = parent;
	}

	@Override
	public final void componentShown(ComponentEvent e) {
		// The frame is resized to fit each time it is shown.
		frame.resizeToFit();
	}

	@Override
	public final void componentHidden(ComponentEvent e) {
	}

	@Override
	public final void componentResized(ComponentEvent e) {
		int state = frame.getExtendedState();
		// Only full maximization counts; maximizing in one direction passes false to setAutoSave.
		boolean maximized = (state & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH;
		owner.setAutoSave(maximized);
	}

	@Override
	public final void componentMoved(ComponentEvent e) {
	}

}
