package net.selvobex.sachy;

public final class ResourceKeyA {

	/** String decoded from the string table. */
	public static final String KEY = StringTable.b("1veJ1un2@");

	/**
	 * Same string as KEY, so both names always compare equal.
	 */
	public static final String DEFAULT = KEY;
} // end class
