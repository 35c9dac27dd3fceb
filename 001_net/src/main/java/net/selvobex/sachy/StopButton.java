package net.selvobex.sachy;

import java.util.Observable;

final class StopButton extends OwnedButton
{
	private BooleanSource enabledSource;
	
	StopButton() {}
	
	/**
	 * Must run before update: enabledSource is null until an owner is set.
	 */
	protected final void setOwner(Game value)
	{
		super.setOwner(value);
		// The draw-enabled source is the same object as UiState's idle holder.
		enabledSource=value.getControls().getDrawEnabled();
		enabledSource.addObserver(this);
		addActionListener(new StopListener(this,value));
	}

	public final void update(Observable o,Object arg)
	{
		if((Boolean)enabledSource.getValue()) setEnabled(true);
		else setEnabled(false);
	}
}
