package net.selvobex.sachy;

/**
 * Every array is indexed black 0, white 1.
 */
public final class SettingKeys {

	public static final String[] aiKeys = new String[] { "ai_black", "ai_white" };
	public static final String[] sideKeys = new String[] { "black", "white" };
	public static final String[] clockKeys = { "clock_black", "clock_white" };
	public static final String[] timedKeys = { "timed_black", "timed_white" };
}
