package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WinnerOkListener implements ActionListener {

	private WinnerDialog dialog;

	WinnerOkListener( final WinnerDialog dialog0 ) {
		dialog = dialog0;
	}

	@Override
	public final void actionPerformed( ActionEvent actionEvent ) {
		// Hands the dialog to DialogObserver with no callback; the game itself is left untouched.
		DialogObserver.setCurrentWindow( dialog, null );
	}
}
