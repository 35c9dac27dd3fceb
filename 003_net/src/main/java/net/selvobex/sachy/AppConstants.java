package net.selvobex.sachy;

/**
 * Uchovava globalni konstanty identifikatoru konkretni aplikace.
 *
 */
public final class AppConstants {

	/**
	 * Resolved once when the class loads, so every reader sees the same value.
	 */
	public static final String appName = PropertyStore.decodeText("v|Jsr|lZv|x{u");
	
	static {
		// The result is discarded. Only the call itself runs when the class loads.
		PropertyStore.decodeText("JdbJFdRw8db2=");
	}
	
}
