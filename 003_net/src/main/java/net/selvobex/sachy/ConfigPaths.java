package net.selvobex.sachy;

public final class ConfigPaths {
	/**
	 * getPlayerType recognises machine players by this prefix, so userPath must not start with it.
	 */
	public static final String machinePath = PropertyStore.decodeText("ijim<|s+=");
	public static final String userPath = PropertyStore.decodeText("oViZdgJo+");
}
