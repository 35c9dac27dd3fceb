package net.selvobex.sachy;

/**
 * Dekoder Base64 s vlastni abecedou.
 *
 */
public final class Base64Decoder {

	/**
	 * A symbol's position in this array is its 6-bit value, so reordering it changes every decoded
	 * result.
	 */
	private static char[] alphabet = {
		'c', 'N', 'R', 'Q', 'C', 'b', 'L', 'D', 
		'P', 'G', 'X', 'I', 'M', 'z', 'O', 'j', 
		'9', 'B', 'V', 'q', 'W', 'S', 'Y', 'H', 
		'K', 'Z', 'E', 'd', 'g', 'w', 'e', 'v',
		'h', 'U', 'k', 'u', '1', '3', 'i', '5', 
		'A', 'm', '8', 'n', '+', 'p', '/', 'r', 
		'F', 's', 'l', 't', '7', 'J', 'x', 'a', 
		'2', '0', 'y', '4', '6', 'o', 'T', 'f',
		};

	private static int[] decodeTable;

	static {
		// Covers char codes 0 to 255. A value of -1 marks a character to skip, and -2 marks the
		// padding '='.
		decodeTable = new int[256];
		for (int i = 0; i < decodeTable.length; i++) {
			decodeTable[i] = -1;
		}
		for (int i = 0; i < alphabet.length; i++) {
			decodeTable[alphabet[i]] = i;
		}
		decodeTable['='] = -2;
	};
	
	/**
	 * Dekoduje vstupni retezec s Base64 kodovanim a vraci zpet binarni data.
	 */
	static byte[] decodeBase64(String s) {
		if (s.length() == 0) {
			return new byte[0];
		}
		// This is an upper bound: each 4 input characters give at most 3 bytes. Skipped characters
		// only make the buffer larger than needed.
		byte[] output = new byte[(s.length() / 4) * 3];
		int index = 0;
		int limit = 0;
		int bitvalue = 0;
		int bits = 0;
		char[] characters = s.toCharArray();

		for (int i = 0; i < characters.length; i++) {
			char ch = characters[i];
			// Characters above 255 fall outside the table and are skipped like unknown ones.
			int d = (ch <= 255) ? decodeTable[ch] : -1;
			if (d != -1) {
				// Padding counts as a zero digit so the group still completes. The limit variable
				// counts the trailing bytes to drop.
				if (d == -2) {
					d = 0;
					limit++;
				}
				switch (bits) {
				case 0:
					bitvalue = d;
					bits = 1;
					break;
				case 1:
					bitvalue = (bitvalue << 6) | d;
					bits = 2;
					break;
				case 2:
					bitvalue = (bitvalue << 6) | d;
					bits = 3;
					break;
				// The fourth digit completes 24 bits, which are written as three bytes, most
				// significant first.
				case 3:
					bitvalue = (bitvalue << 6) | d;
					output[index + 2] = (byte) bitvalue;
					output[index + 1] = (byte) (bitvalue >>>= 8);
					output[index] = (byte) (bitvalue >>>= 8);
					index += 3;
					bits = 0;
					break;
				default:
					break;
				}
			}
		}

		// A partial group is rejected. This happens when the number of valid symbols is not a
		// multiple of 4.
		if (bits != 0) {
			String message = PropertyStore.decodeText("pGWmMWSQ6VCbX}JNCfCSjfCmIWjFofC3{VbNbqCUNfCpRfNcX");
			throw new IllegalArgumentException(message);
		}

		// For example, 8 symbols ending in one '=' give 6 bytes, which are trimmed to 5.
		output = trim(output, index - limit);
		return output;
	}

	/**
	 * Zkrati pole na danou delku; pri shode delky vraci puvodni pole, jinak jeho zkracenou kopii.
	 */
	private static byte[] trim(byte[] output, int length) {
		// Returns the same array when no trimming is needed.
		if (output.length == length) {
			return output;
		}
		byte[] data = new byte[length];
		System.arraycopy(output, 0, data, 0, length);
		return data;
	}
}
