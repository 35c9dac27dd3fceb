package net.selvobex.sachy;

import javax.swing.JFrame;

/**
 * Represents base class for pop-up dialogs.
 */
abstract class SessionDialog extends AbstractDialog {

	final ChessController session;

	/**
	 * Construct base dialog.
	 *
	 * @param session0 Instance of ChessController for which the dialog is shown.
	 * @param parentFrame Parent frame of the dialog.
	 */
	SessionDialog( final ChessController session0, final JFrame parentFrame ) {
		// Every session dialog passes the same size arguments, 300 and 450, to AbstractDialog.
		super( parentFrame, 300, 450 );

		session = session0;
	}
}
