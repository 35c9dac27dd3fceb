package net.selvobex.sachy;

import java.util.Observable;

/**
 * Exposes observable clock state for a single player.
 */
public final class ClockModel extends Observable {
	/** The stored time in seconds (-1 until set). */
	private int value = -1;

	/**
	 * Creates a new {@code ClockModel}.
	 */
	ClockModel() {
	}

	/**
	 * Returns the stored time value.
	 *
	 * @return seconds or -1
	 */
	public final int getValue() {
		return value;
	}

	/**
	 * Returns the value as a formatted clock string.
	 *
	 * @return the formatted time
	 */
	public final String getFormatted() {
		// A value of -1 (not set yet) is passed to formatTime unchanged.
		return PgnExporter.formatTime(value);
	}

	/**
	 * Updates the stored value and notifies observers when it changes.
	 *
	 * @param val the new value
	 */
	final void setValue(final int val) {
		// Equal values are ignored, so repeated ticks within the same second never notify
		// observers.
		if (value != val) {
			value = val;
			setChanged();
			notifyObservers();
		}
	}
}
