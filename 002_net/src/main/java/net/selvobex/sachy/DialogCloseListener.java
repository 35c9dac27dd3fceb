package net.selvobex.sachy;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

final class DialogCloseListener implements WindowListener {

	/**
	 * Set once the item's action has been handled, so the action runs at most once even if both
	 * windowClosing and windowClosed fire.
	 */
	private boolean closed;
	
	private InfoDialog dialog;

	DialogCloseListener( final InfoDialog dialog0 ) {
		dialog = dialog0;
	}

	@Override
	public final void windowOpened( WindowEvent arg0 ) {

		/* Required but unused */
	}

	@Override
	public final void windowIconified( WindowEvent arg0 ) {

		/* Required but unused */
	}

	@Override
	public final void windowDeiconified( WindowEvent arg0 ) {

		/* Required but unused */
	}

	@Override
	public final void windowDeactivated( WindowEvent arg0 ) {

		/* Required but unused */
	}

	/**
	 * Whichever closing event arrives first runs the action.
	 */
	@Override
	public final void windowClosing( WindowEvent arg0 ) {
		if ( !closed ) {
			final Callback action = dialog.item.getAction();
			if ( action != null ) {
				action.run();
			}
			closed = true;
		}
	}

	@Override
	public final void windowClosed( WindowEvent e ) {
		if ( !closed ) {
			final Callback action = dialog.item.getAction();
			if ( action != null ) {
				action.run();
			}
			closed = true;
		}
	}

	@Override
	public final void windowActivated( WindowEvent arg0 ) {

		/* Required but unused */
	}
}
