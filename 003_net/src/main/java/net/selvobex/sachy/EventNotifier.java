package net.selvobex.sachy;

import java.util.Observable;

public final class EventNotifier extends Observable {
	EventNotifier() {
	}

	/**
	 * Returns false and notifies nobody when no observer is registered; otherwise it returns true.
	 */
	final boolean fire(GameEvent event) {
		if (countObservers() <= 0) {
			return false;
		}
		setChanged();
		notifyObservers(event);
		return true;
	}
}
