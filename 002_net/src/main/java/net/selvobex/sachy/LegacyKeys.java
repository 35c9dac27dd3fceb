package net.selvobex.sachy;

/**
 * Holds encoded constant strings.
 */
final class LegacyKeys {
	static final String KEY_1 = StringTable.decode("6dR26{q0Xd&@@");
	static final String KEY_2 = StringTable.decode("McM3jZR3g{MYWEMM@");
	static final String KEY_3;

	static {
		StringTable.decode("9Y}ZRKgZZc}BSY}Z&Xt2@");
		KEY_3 = StringTable.decode("AcRwWKMwEKqsBYtZXZA@@");
	}
}
