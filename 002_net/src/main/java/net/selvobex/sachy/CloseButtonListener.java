package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the info dialog through DialogObserver, passing no follow-up callback.
 */
final class CloseButtonListener implements ActionListener {

	private InfoDialog dialog;

	CloseButtonListener( final InfoDialog dialog0 ) {
		dialog = dialog0;
	}

	@Override
	public final void actionPerformed( ActionEvent actionEvent ) {
		DialogObserver.setCurrentWindow( dialog, null );
	}
}
