package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WinnerNewGameListener implements ActionListener {

	private WinnerDialog dialog;

	WinnerNewGameListener( final WinnerDialog dialog0 ) {
		dialog = dialog0;
	}

	@Override
	public final void actionPerformed( ActionEvent actionEvent ) {
		// The new game starts before the dialog is handed to DialogObserver for closing.
		dialog.session.newGame();
		DialogObserver.setCurrentWindow( dialog, null );
	}
}
