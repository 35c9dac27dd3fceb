package net.selvobex.sachy;

/**
 * Kind of the time control.
 */
public enum TimeControlType {
	STRAIGHT;

	public static TimeControlType parse(String name) {
		// Null gives null; an unknown name makes valueOf throw IllegalArgumentException.
		return name == null ? null : valueOf(name);
	}
}
