package net.selvobex.sachy;

import java.util.Observable;

/**
 * Holds an observable plain value and notifies listeners on change.
 */
public final class ObservableValue extends Observable {
	/** The stored value. */
	private Object value;

	/**
	 * Creates a new {@code ObservableValue}.
	 */
	ObservableValue() {
	}

	/**
	 * Returns the current value.
	 *
	 * @return the stored value
	 */
	public final Object getValue() {
		return value;
	}

	/**
	 * Updates the value only when it is a different reference.
	 *
	 * @param val the new value
	 */
	final void setValueIfChanged(final Object val) {
		if (this.value != val) {
			this.value = val;
			setChanged();
			notifyObservers();
		}
	}

	/**
	 * Updates and notifies observers unconditionally.
	 *
	 * @param val the new value
	 */
	final void setValue(final Object val) {
		value = val;
		setChanged();
		notifyObservers();
	}
}
