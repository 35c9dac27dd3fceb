package net.selvobex.sachy;

public final class ResourceKeyC {

	/** String decoded from the string table. */
	public static final String KEY = StringTable.b("kkSOeknY+USX|wx<@");

	/**
	 * Same string as KEY, so both names always compare equal.
	 */
	public static final String DEFAULT = KEY;
} // end class
