package net.selvobex.sachy;

/**
 * Holds encoded constant strings.
 */
final class StringKeys {
	static final String KEY_1 = StringTable.decode("xkS>x");
	static final String KEY_2 = StringTable.decode("BUxOnexskk}Bu");
	static final String KEY_3 = StringTable.decode("xux+nhSM@");
	static final String KEY_4 = StringTable.decode("bkOOnUJJbhMW3hnYn");
	static final String KEY_5 = StringTable.decode("kkWJNh<@@");
	static final String KEY_6 = StringTable.decode("eveU5heU3Kw<@");
	static final String KEY_7 = StringTable.decode("SUxBshS1@");
	static final String KEY_8 = StringTable.decode("JkxJkZWJ/veK@");
	static final String KEY_9 = StringTable.decode("=uvR@");
	static final String KEY_10 = StringTable.decode("UUn+YvSONhSUO");
	static final String KEY_11 = StringTable.decode("nenO+cnL1hK@@");
	static final String KEY_12 = StringTable.decode("Wke}4uWJ|");
	static final String KEY_13 = StringTable.decode("X1nZ5uxX@");
	static final String KEY_14 = StringTable.decode("hhOobhe>/");
	static final String KEY_15 = StringTable.decode("Fke3QwxmuEwo<e<@@");
	static final String KEY_16 = StringTable.decode("ukOonuMLhhOsO");
	static final String KEY_17 = StringTable.decode("eUOouewL>kno|e<@@");
	static final String KEY_18 = StringTable.decode("SeSwvkW+>kno|e<@@");
	static final String KEY_19 = StringTable.decode("=exBXuv>OvA@@");
	static final String KEY_20 = StringTable.decode("qhxB3vqonuSON");
}
