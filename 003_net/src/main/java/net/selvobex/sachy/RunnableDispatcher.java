package net.selvobex.sachy;

import java.util.Observable;

public final class RunnableDispatcher extends Observable {
	RunnableDispatcher() {
	}

	/**
	 * With observers, the runnable goes to them and is not run here; without any, it runs inline.
	 */
	final void dispatch(Runnable runnable) {
		if (countObservers() > 0) {
			setChanged();
			notifyObservers(runnable);
			return;
		}
		runnable.run();
	}
}
