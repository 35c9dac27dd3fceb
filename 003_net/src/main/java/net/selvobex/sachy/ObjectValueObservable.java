package net.selvobex.sachy;

import java.util.Observable;

public final class ObjectValueObservable extends Observable {
	private Object value;

	ObjectValueObservable() {
	}

	public final Object getValue() {
		return this.value;
	}

	/**
	 * Compares by reference, so an equal but distinct object still notifies and the same object
	 * does not.
	 */
	final void setValue(Object obj) {
		if (this.value != obj) {
			this.value = obj;
			setChanged();
			notifyObservers();
		}
	}

	public final Object get() {
		return this.value;
	}

	final void setText(String text) {
		setValue(text);
	}

	final void setCurrent(Object obj) {
		setValue(obj);
	}

	final void showStatus(String text) {
		setValue(text);
	}

	final void setCurrentFile(Object file) {
		setValue(file);
	}

	final void addRecentFile(Object file) {
		setValue(file);
	}

	/**
	 * Notifies even when obj is already the current value.
	 */
	final void forceValue(Object obj) {
		this.value = obj;
		setChanged();
		notifyObservers();
	}
}
