package net.selvobex.sachy;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

final class ShowFocusListener implements ComponentListener {
	private ModalDialog dialog;
	ShowFocusListener(ModalDialog dialog) {
		this.dialog = dialog;
	}
	@Override public final void componentShown(ComponentEvent e) {
		// Focuses the default button each time the dialog is shown.
		dialog.defaultButton.requestFocusInWindow();
	}
	@Override public final void componentResized(ComponentEvent e) {}
	@Override public final void componentMoved(ComponentEvent e) {}
	@Override public final void componentHidden(ComponentEvent e) {}
}
