package net.selvobex.sachy;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;

final class StatusLabel extends JLabel implements Observer
{
	private final SelectionObservable status;
	
	StatusLabel(SelectionObservable status)
	{
		this.status=status;
		status.addObserver(this);
	}
	
	/**
	 * Reads the label from the observed status; arg is ignored.
	 */
	public final void update(Observable o,Object arg)
	{
		setText(status.getLabel());
	}
}
