package net.selvobex.sachy;

final class Pair {
	final int first;
	final int second;
	final String label;

	private Pair(int i, int i2, String str) {
		this.first = i;
		this.second = i2;
		this.label = str;
	}

	/**
	 * The byte argument is ignored; this is the only non-private constructor.
	 */
	Pair(int i, int i2, String str, byte unused) {
		this(i, i2, str);
	}
}
