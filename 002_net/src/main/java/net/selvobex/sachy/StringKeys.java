package net.selvobex.sachy;

/**
 * Holds encoded constant strings.
 */
final class StringKeys {
	/**
	 * Every value is fixed when the class loads.
	 */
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

	// The parameters of the activation request.
	static final String LICENSE_KEY = KEY_1;
	/**
	 * Each alias is the same string as its KEY_n constant, so changing a KEY_n value changes the
	 * parameter name sent under that alias too.
	 */
	static final String YEAR = KEY_2;
	static final String FILE_NAME = KEY_3;
	static final String PRODUCT = KEY_4;
	static final String LANGUAGE = KEY_5;
	static final String ENGINE_NAME = KEY_6;
	static final String ENGINE_LEVEL = KEY_7;
	static final String ENGINE_DEPTH = KEY_8;
	static final String DEBUG = KEY_9;
	static final String JAVA_VERSION = KEY_10;
	static final String PROCESSOR_COUNT = KEY_11;
	static final String ENVIRONMENT_FLAG = KEY_12;
	static final String SCREEN_WIDTH = KEY_13;
	static final String SCREEN_HEIGHT = KEY_14;
	static final String USER = KEY_15;
	static final String COMPANY = KEY_16;
	static final String MACHINE_ID = KEY_17;
	static final String HOST = KEY_18;
	static final String SESSION = KEY_19;
	static final String USAGE_HOURS = KEY_20;
}
