package net.selvobex.sachy;

import java.util.Observer;

import javax.swing.JButton;

/**
 * Implements base procedures for buttons that deal with observable type ChessController.
 */
abstract class SessionButton extends JButton implements Observer {

	/**
	 * Wrapped session.
	 */
	private ChessController session;

	/**
	 * Creates button.
	 */
	SessionButton() {
		// Starts disabled until something calls setEnabled; getSession returns null until
		// setSession is called.
		super();
		setEnabled( false );
		setBackground( Colors.transparent );
		setOpaque( false );
	}

	/**
	 * Initializes session pointer.
	 *
	 * @param session0 Wrapped session.
	 */
	protected void setSession( final ChessController session0 ) {
		session = session0;
	}

	/**
	 * Gets wrapped session.
	 *
	 * @return The wrapped session.
	 */
	final ChessController getSession() {
		return session;
	}
}
