package net.selvobex.sachy;

import java.util.Observable;

final class ObservedEnabledButton extends OwnedButton
{
	private BooleanSource enabledSource;
	
	ObservedEnabledButton() {}
	
	/**
	 * Wiring happens when an owner is set, so a second call adds another ResumeListener.
	 */
	protected final void setOwner(Game value)
	{
		super.setOwner(value);
		enabledSource=value.getControls().getUndoEnabled();
		enabledSource.addObserver(this);
		addActionListener(new ResumeListener(this,value));
	}

	public final void update(Observable o,Object arg)
	{
		// The enabled state mirrors the undo-enabled source; arg is ignored.
		if((Boolean)enabledSource.getValue()) setEnabled(true);
		else setEnabled(false);
	}
}
