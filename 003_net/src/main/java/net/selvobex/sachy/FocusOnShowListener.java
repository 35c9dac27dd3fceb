package net.selvobex.sachy;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

final class FocusOnShowListener implements ComponentListener {
	private TextInputDialog dialog;
	
	FocusOnShowListener(TextInputDialog j) {
		dialog=j;
	}
	
	public final void componentHidden(final ComponentEvent e) { }
	
	public final void componentMoved(final ComponentEvent e) { }
	
	public final void componentResized(final ComponentEvent e) { }
	
	/**
	 * Focus is requested on every showing, not once, so typing goes straight into inputField
	 * whenever the dialog reappears.
	 */
	public final void componentShown(final ComponentEvent u) {
		dialog.inputField.requestFocusInWindow();
	}
}
