package net.selvobex.sachy;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

final class DialogShowListener implements ComponentListener
{
	private SerialKeyDialog dialog;

	DialogShowListener(SerialKeyDialog dialog)
	{
		this.dialog=dialog;
	}

	public final void componentHidden(ComponentEvent arg0)
	{}

	public final void componentMoved(ComponentEvent arg0)
	{}

	public final void componentResized(ComponentEvent arg0)
	{}

	/**
	 * Focus is requested only once the dialog is shown, because requestFocusInWindow fails on a
	 * component that is not yet displayable.
	 */
	public final void componentShown(ComponentEvent arg0)
	{
		dialog.serialField.requestFocusInWindow();
	}
}
