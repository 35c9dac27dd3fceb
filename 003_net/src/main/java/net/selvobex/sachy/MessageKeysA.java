package net.selvobex.sachy;

/**
 * Decoded string constants, computed once when the class is initialised.
 */
final class MessageKeysA {
	static final String keyA;
	static final String keyB;
	static final String keyC;
	static final String keyD;
	static final String keyE;
	static final String keyF;
	static final String keyG;
	static final String keyH;

	static {
		keyA = PropertyStore.decodeText("G|LGx");
		keyB = PropertyStore.decodeText("dZx3iYxs||7Nd");
		keyC = PropertyStore.decodeText("/YJJ/Kx3<");
		keyD = PropertyStore.decodeText("u|33iZJJuK1bwKizi");
		keyE = PropertyStore.decodeText("=|bJ8KF==");
		keyF = PropertyStore.decodeText("KZxNsKLg=");
		keyG = PropertyStore.decodeText("ddHC=");
		keyH = PropertyStore.decodeText("3ZimzHL38KLZ3");
	}
}
