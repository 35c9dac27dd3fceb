package net.selvobex.sachy;

/**
 * Event carrying an integer value.
 */
public final class IntEvent implements SettingKind {

	/**
	 * Value of the event.
	 */
	private final int value;

	/**
	 * The value is final and has no setter, so the event cannot change after creation.
	 */
	public IntEvent( final int value0 ) {
		value = value0;
	}

	/**
	 * Gets the value of the event.
	 *
	 * @return The value.
	 */
	public final int getValue() {
		return value;
	}
}
