package net.selvobex.sachy;

final class NextMoveButton extends ObserverToggle {

	/**
	 * Initializes session pointer.
	 */
	@Override
	protected final void setSession( final ChessController session0 ) {
		super.setSession( session0 );

		addActionListener( new NextMoveListener( this, session0 ) );
	}

	/**
	 * Allows or prevents the action dependent on the current state.
	 */
	@Override
	protected final boolean isEnabledCondition() {
		// Enabled only while the cursor is before the last position; for example, with count 5,
		// cursor 3 enables and cursor 4 does not.
		int cursor = getSession().getGame().getCursor();
		if ( cursor < getSession().getGame().getCount() - 1 ) {
			return true;
		}
		return false;
	}
}
