package net.selvobex.sachy;

import java.util.Observable;

@SuppressWarnings("serial")
abstract class ConditionalButton extends ObservingButton
{
	
	@Override
	protected void setGame(ChessApp game)
	{
		super.setGame(game);
		game.getGame().addObserver(this);
		// Syncs the enabled state at once instead of waiting for the model's first notification.
		update(null, null);
	}

	@Override
	public void update(Observable observable, Object args)
	{
		// Arguments are ignored, so a direct call with nulls is valid.
		if (isEnabledCondition()) {
			setEnabled(true);
			return;
		}
		setEnabled(false);
	}
  

	protected abstract boolean isEnabledCondition();
  
}
