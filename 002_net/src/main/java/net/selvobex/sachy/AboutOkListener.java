package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the about dialog through DialogObserver without a follow-up callback.
 */
final class AboutOkListener implements ActionListener {

	private AboutDialog dialog;

	AboutOkListener( final AboutDialog dialog0 ) {
		dialog = dialog0;
	}

	@Override
	public final void actionPerformed( ActionEvent actionEvent ) {
		DialogObserver.setCurrentWindow( dialog, null );
	}
}
