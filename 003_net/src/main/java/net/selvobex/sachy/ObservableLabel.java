package net.selvobex.sachy;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;

final class ObservableLabel extends JLabel implements Observer {
	private final IntValueObservable source;
	
	static ObservableLabel create(final IntValueObservable a) {
		ObservableLabel label=new ObservableLabel(a);
		a.addObserver(label);
		return label;
	}
	
	private ObservableLabel(final IntValueObservable a) {
		source=a;
	}
	
	/**
	 * Ignores the event arguments and rereads getValueName, so any notification from source
	 * refreshes the text.
	 */
	public final void update(final Observable observable,final Object object) {
		setText(source.getValueName());
	}
}
