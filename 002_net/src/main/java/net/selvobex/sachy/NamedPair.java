package net.selvobex.sachy;

/**
 * Holds a pair of strings.
 */
final class NamedPair {
	/** The first string. */
	final String first;
	/** The second string. */
	final String second;

	/**
	 * Creates a new {@code NamedPair}.
	 */
	NamedPair(final String firstName, final String secondName) {
		// No null checks; both fields keep exactly what was passed.
		first = firstName;
		second = secondName;
	}

	/**
	 * Creates a new {@code NamedPair}; the last parameter is ignored.
	 *
	 * @param firstName the first string
	 * @param secondName the second string
	 */
	NamedPair(final String firstName, final String secondName, final byte unused) {
		// The byte only selects this overload; its value is ignored.
		this(firstName, secondName);
	}
}
