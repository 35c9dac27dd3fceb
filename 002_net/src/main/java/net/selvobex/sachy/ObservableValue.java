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
		// Compares references, not equals. Autoboxed booleans are cached instances, so repeated
		// true or false stays silent, but equal distinct objects still notify.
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
	// The value as its users call it.

	public final Object get() {
		return value;
	}

	public final Object getFile() {
		return value;
	}

	/**
	 * All these aliases go through setValue, which notifies even when the value is unchanged.
	 */
	final void set(final Object val) {
		setValue(val);
	}

	final void setFile(final Object val) {
		setValue(val);
	}

	final void add(final Object val) {
		setValue(val);
	}

	final void setStatus(final Object val) {
		setValue(val);
	}

	final void showMessageText(final Object val) {
		setValue(val);
	}

	final void setValue(final Object val) {
		// Notifies every time, even when the same value is set again.
		value = val;
		setChanged();
		notifyObservers();
	}
}
