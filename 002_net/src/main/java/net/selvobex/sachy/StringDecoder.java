package net.selvobex.sachy;

/** Decodes the encoded texts of the program. */
final class StringDecoder {

	private StringDecoder() {
	}

	static String lookup(String code) {
		// Only passes the code on to StringTable.decode.
		return StringTable.decode(code);
	}
}
