package net.selvobex.sachy;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

final class WindowFocusHandler implements WindowFocusListener {

private ChessController owner;

WindowFocusHandler(ChessController parent) {
	owner = parent;
}
	@Override
	public final void windowLostFocus(WindowEvent event) {
	}

	@Override
	public final void windowGainedFocus(WindowEvent event) {
		// Gaining focus stops the current action; losing focus is ignored.
		owner.stopAction();
	}
}
