package net.selvobex.sachy;

import java.util.Observable;

final class ToggleEnabledButton extends ObservingButton {
	private ObjectValueObservable flag;
	
	protected final void setGame(final ChessApp tu) {
		super.setGame(tu);
		flag=tu.getUi().getFlag();
		flag.addObserver(this);
		addActionListener(new OnceActionListener(this,tu));
	}
	
	/**
	 * Enabled exactly when flag holds true; its value must be a Boolean or the cast fails.
	 */
	public final void update(final Observable observable,final Object object) {
		if (((Boolean)flag.getValue()).booleanValue()) {
			setEnabled(true);
		} else {
			setEnabled(false);
		}
	}
}
