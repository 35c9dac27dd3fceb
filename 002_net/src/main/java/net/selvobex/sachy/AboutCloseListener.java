package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles the lower about-dialog button by asking the session to show its document.
 */
final class AboutCloseListener implements ActionListener {

	private AboutDialog dialog;

	AboutCloseListener( final AboutDialog dialog0 ) {
		dialog = dialog0;
	}

	@Override
	public final void actionPerformed( ActionEvent actionEvent ) {
		dialog.session.showDocument();
	}
}
