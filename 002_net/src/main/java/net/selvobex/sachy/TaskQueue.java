package net.selvobex.sachy;

import java.util.Observable;

/**
 * Hands tasks to observers, or runs them directly when none are registered.
 */
public final class TaskQueue extends Observable {
	/**
	 * Creates a new {@code TaskQueue}.
	 */
	TaskQueue() {
	}

	/**
	 * Passes the runnable to observers if present; otherwise executes it immediately.
	 */
	final void execute(final Runnable task) {
		runOrQueue(task);
	}

	final void runOrQueue(final Runnable task) {
		// With observers, the task runs wherever they run it; with none, it runs at once on the
		// calling thread.
		if (countObservers() > 0) {
			setChanged();
			notifyObservers(task);
		} else {
			task.run();
		}
	}
}
