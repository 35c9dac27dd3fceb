package net.selvobex.sachy;

public final class ResourceKeyB {

	/** String decoded from the string table. */
	public static final String KEY = StringTable.b("=veJN1nM@");

	/**
	 * Same string as KEY, so both names always compare equal.
	 */
	public static final String DEFAULT = KEY;
} // end class
