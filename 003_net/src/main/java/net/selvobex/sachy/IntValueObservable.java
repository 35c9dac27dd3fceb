package net.selvobex.sachy;

import java.util.Observable;

public final class IntValueObservable extends Observable {
	private int value;

	IntValueObservable() {
		value = -1;
	}

	public final int getValue() {
		return this.value;
	}

	public final String getValueName() {
		return PgnWriter.formatTime(value);
	}

	/**
	 * Observers are notified only when the value changes; the starting value is -1.
	 */
	final void setValue(int i) {
		if (value != i) {
			value = i;
			setChanged();
			notifyObservers();
		}
	}
}
