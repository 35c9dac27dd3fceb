package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MenuButtonTwoListener implements ActionListener {

	final MenuDialog dialog;

	MenuButtonTwoListener( final MenuDialog dialog0 ) {
		dialog = dialog0;
	}

	@Override
	public final void actionPerformed( ActionEvent actionEvent ) {
		// Hands the dialog to DialogObserver with a callback that afterwards shows the session's
		// help.
		DialogObserver.setCurrentWindow( dialog, new MenuConfirmListener( this ) );
	}
}
