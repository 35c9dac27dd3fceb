package net.selvobex.sachy;

/**
 * Hash key of a position for the caches and the opening book.
 */
final class BoardKey {
	int hash;
	long signature;

	BoardKey(int hash, long signature) {
		this.hash = hash;
		this.signature = signature;
	}

	/**
	 * The fields are mutable, so a key that is stored needs its own copy.
	 */
	final BoardKey copy() {
		return new BoardKey(hash, signature);
	}

	@Override
	public final boolean equals(Object o) {
		// Two keys are equal only when both the hash and the signature match.
		return o instanceof BoardKey && ((BoardKey) o).hash == hash && ((BoardKey) o).signature == signature;
	}

	@Override
	public final int hashCode() {
		// Folds both halves of the signature into the hash.
		return hash ^ (int) signature ^ (int) (signature >>> 32);
	}
}
