package net.selvobex.sachy;

public final class PgnSymbols {
	/**
	 * Written inside braces after a move, followed by the formatted time.
	 */
	public static final String clockTag = PropertyStore.decodeText("oPSo<ZF==");
}
