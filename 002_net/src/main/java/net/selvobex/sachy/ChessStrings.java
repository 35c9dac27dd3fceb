package net.selvobex.sachy;

/***************************************************************************
 *   String constants decoded from the string table.
 ***************************************************************************/
public final class ChessStrings {

	/** Engine keys, indexed by engine slot (0 or 1). */
	public static final String[] ENGINE_PAIRS_A = {StringTable.b("eue6/"),
												   StringTable.b("eue6r")};
	public static final String[] ENGINE_PAIRS_B = {StringTable.b("eue6<"),
												   StringTable.b("uue6s")};
	public static final String[] ENGINE_PAIRS_C = {StringTable.b("lue6l"),
												   StringTable.b("uue6t")};
	public static final String[] ENGINE_PAIRS_D = {StringTable.b("uue6}"),
												   StringTable.b("uue6J")};

	public static final String KEY_ENGINE_PATH = StringTable.b("xue6x");
	
	public static final String KEY_ENGINE_NAME = StringTable.b("9uS2LD&@@");
	public static final String KEY_ENGINE_VERSION = StringTable.b("2uS2LDK@@");
	public static final String KEY_ENGINE_AUTHOR = StringTable.b("uuS2LDA@@");
	
	public static final String KEY_E = StringTable.b("=uS2LD<@@");
	public static final String KEY_F = StringTable.b("2uS2LX&@@");
	public static final String KEY_G = StringTable.b("Jkx}pDJ<@");
	public static final String KEY_H = StringTable.b("2uS2LXK@@");
	public static final String KEY_I = StringTable.b("uuS2LXA@@");
	public static final String KEY_J = StringTable.b("=uS2LX<@@");
	public static final String KEY_K = StringTable.b("uuS2LY&@@");
	public static final String KEY_L = StringTable.b("LuS2LYK@@");
	public static final String KEY_M = StringTable.b("/uS2/D&@@");
	public static final String KEY_N = StringTable.b("SuS2/D<@@");
	public static final String KEY_O = StringTable.b("XuS2/X&@@");
	public static final String KEY_P = StringTable.b("KuS2/XK@@");
	public static final String KEY_Q = StringTable.b("/uS2/XA@@");
	public static final String KEY_R = StringTable.b("9uS2/Y&@@");
	public static final String KEY_S = StringTable.b("2uS2rDK@@");
	public static final String KEY_T = StringTable.b("uuS2rDA@@");
	public static final String KEY_U = StringTable.b("2uS2rD<@@");
	public static final String KEY_V = StringTable.b("ruS2rX&@@");
	public static final String KEY_W = StringTable.b("=uS2rXK@@");
	public static final String KEY_X = StringTable.b("=uS2rXA@@");
	public static final String KEY_Y = StringTable.b("2uS2rX<@@");
	public static final String KEY_Z = StringTable.b("9uS2rY&@@");
	public static final String KEY_UPPER_A = StringTable.b("=uS2rYK@@");
	public static final String KEY_UPPER_B = StringTable.b("DuS2<D&@@");
	public static final String KEY_UPPER_C = StringTable.b("2uS2<DK@@");
	public static final String KEY_UPPER_D = StringTable.b("AuS2<DA@@");
	public static final String KEY_UPPER_E = StringTable.b("2uS2<D<@@");
	public static final String KEY_UPPER_F = StringTable.b("=uS2<X&@@");
}
