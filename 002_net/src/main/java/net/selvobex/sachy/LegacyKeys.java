package net.selvobex.sachy;

/**
 * Holds encoded constant strings.
 */
final class LegacyKeys {
	static final String KEY_1 = StringTable.decode("6dR26{q0Xd&@@");
	static final String KEY_2 = StringTable.decode("McM3jZR3g{MYWEMM@");
	static final String KEY_3;

	static {
		// The result of this call is discarded.
		StringTable.decode("9Y}ZRKgZZc}BSY}Z&Xt2@");
		KEY_3 = StringTable.decode("AcRwWKMwEKqsBYtZXZA@@");
	}

	// The statuses of the answer to an activation request.
	static final String VALID = KEY_1;
	/**
	 * Same constant as VALID, so the two always compare equal.
	 */
	static final String DEFAULT = KEY_1;
	static final String INVALID = KEY_2;
	static final String EXPIRED = KEY_3;
}
