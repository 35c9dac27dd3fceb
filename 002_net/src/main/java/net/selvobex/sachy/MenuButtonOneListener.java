package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the session's startup check; this listener does not close the menu dialog.
 */
final class MenuButtonOneListener implements ActionListener {

	private MenuDialog dialog;

	MenuButtonOneListener( final MenuDialog dialog0 ) {
		dialog = dialog0;
	}

	@Override
	public final void actionPerformed( ActionEvent actionEvent ) {
		dialog.session.runStartupCheck();
	}
}
