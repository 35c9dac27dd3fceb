package net.selvobex.sachy;

final class PreviousButton extends ObserverToggle {

	@Override
	protected final void setSession(ChessController s) {
		super.setSession(s);
		addActionListener(new PreviousButtonListener(this, s));
	}

	/**
	 * The button is enabled only past the first move, so its listener never selects below 0.
	 */
	@Override
	protected final boolean isEnabledCondition() {
		int total;
		if ((total = getSession().getGame().getMoveCount()) > 0) {
			return true;
		}
		return false;
	}
}
