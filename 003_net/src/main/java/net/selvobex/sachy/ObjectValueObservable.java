package net.selvobex.sachy;

import java.util.Observable;

public final class ObjectValueObservable extends Observable {
	private Object value;

	ObjectValueObservable() {
	}

	public final Object getValue() {
		return this.value;
	}

	final void setValue(Object obj) {
		if (this.value != obj) {
			this.value = obj;
			setChanged();
			notifyObservers();
		}
	}

	final void forceValue(Object obj) {
		this.value = obj;
		setChanged();
		notifyObservers();
	}
}
