package net.selvobex.sachy;

public final class TokenSymbols {

	static final String fieldSeparator = PropertyStore.decodeText("hjh==");
	static final String noValue = PropertyStore.decodeText("cIc==");
	static final String suffixMarker = PropertyStore.decodeText("=Ih==");
	static final String spaceToken = PropertyStore.decodeText("9X}==");
	/**
	 * Joins base time and increment in the TimeControl tag.
	 */
	static final String rangeSeparator = PropertyStore.decodeText("=Xh==");
	
}
