package net.selvobex.sachy;

/***************************************************************************
 *   String constants decoded from the string table.
 ***************************************************************************/
public final class ChessStrings {

	/** Engine keys, indexed by engine slot (0 or 1). */
	public static final String[] ENGINE_PAIRS_A = {StringTable.b("eue6/"),
												   StringTable.b("eue6r")};
	/**
	 * Each of these arrays also holds two entries, one per engine slot, so only index 0 or 1 is
	 * valid.
	 */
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
	
	/**
	 * The letter keys are the stored names. Every named constant below only aliases one of them,
	 * so changing a letter key renames every setting built on it.
	 */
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

	// The keys as the settings and the views read them.
	public static final String KEY_HIGHLIGHT_MOVES = KEY_E;
	public static final String KEY_ANIMATE_MOVES = KEY_F;
	public static final String KEY_PLAY_SOUNDS = KEY_G;
	public static final String KEY_SHOW_CLOCK = KEY_H;
	public static final String KEY_FLIP_BOARD = KEY_I;
	public static final String KEY_AUTO_PROMOTE = KEY_J;
	public static final String KEY_WINDOW_STATE = KEY_K;
	public static final String KEY_CONFIRM_EXIT = KEY_L;
	public static final String KEY_CONFIRM_RESIGN = KEY_M;
	public static final String KEY_ENGINE_DEBUG = KEY_N;
	public static final String KEY_ALTERNATE_TITLE = KEY_O;
	public static final String KEY_LAST_GAME = KEY_P;
	public static final String KEY_PIECE_FONT = KEY_Q;
	public static final String KEY_WINDOW_X = KEY_R;
	public static final String KEY_WRITE_CHECK = KEY_S;
	public static final String KEY_LAST_DIRECTORY = KEY_T;
	public static final String KEY_WINDOW_Y = KEY_U;
	public static final String KEY_FULL_SCREEN = KEY_V;
	public static final String KEY_BOARD_THEME = KEY_W;
	public static final String KEY_PIECE_THEME = KEY_X;
	public static final String KEY_SOUND_THEME = KEY_Y;
	public static final String KEY_WINDOW_WIDTH = KEY_Z;
	public static final String KEY_SHOW_HINTS = KEY_UPPER_A;
	public static final String KEY_SPLIT_POSITION = KEY_UPPER_B;
	public static final String KEY_PANEL_WIDTH = KEY_UPPER_C;
	public static final String KEY_SELECTED_TAB = KEY_UPPER_D;
	public static final String KEY_MAXIMIZED = KEY_UPPER_E;
	public static final String KEY_WINDOW_HEIGHT = KEY_UPPER_F;

	/** The side the user plays; the board shows it at the bottom. */
	public static final String ORIENTATION = KEY_ENGINE_VERSION;
	/**
	 * Same string as KEY_ENGINE_VERSION, so the orientation, this event and the engine version all
	 * read and write one entry.
	 */
	public static final String COORDINATES_CHANGED = KEY_ENGINE_VERSION;
	/** Animation of moves. */
	public static final String ANIMATE_MOVES = KEY_F;
	/**
	 * Also KEY_ANIMATE_MOVES above. The three names share KEY_F and cannot hold different values.
	 */
	public static final String AUTO_PLAY_KEY = KEY_F;
	/** Highlight of the last move. */
	public static final String HIGHLIGHT_LAST_MOVE = KEY_E;
	public static final String SHOW_LAST_MOVE = KEY_E;
	/** Highlight of the picked piece. */
	public static final String CONFIRM_MOVES = KEY_G;
	/**
	 * Both are KEY_G, the same entry as KEY_PLAY_SOUNDS.
	 */
	public static final String SHOW_HIGHLIGHTS = KEY_G;
	/** Highlight of the possible moves. */
	public static final String SHOW_LEGAL_MOVES = KEY_H;
	/**
	 * Both are KEY_H, the same entry as KEY_SHOW_CLOCK.
	 */
	public static final String SHOW_LEGAL_HINTS = KEY_H;
	/** Highlight of the computed move. */
	public static final String AUTO_QUEEN = KEY_L;
	/**
	 * Both are KEY_L, the same entry as KEY_CONFIRM_EXIT.
	 */
	public static final String SHOW_PREVIEW = KEY_L;
	/** Transparent panels. */
	public static final String SHOW_COORDINATES = KEY_M;
	/**
	 * Three names for KEY_M. Setting any of them also sets KEY_CONFIRM_RESIGN.
	 */
	public static final String KEY_FLAT_STYLE = KEY_M;
	public static final String KEY_HIDE_BOARD = KEY_M;
	/** The main variation and evaluation panes. */
	public static final String SOUND = KEY_UPPER_A;
	/**
	 * SOUND and KEY_SHOW_MOVES share KEY_UPPER_A with KEY_SHOW_HINTS.
	 */
	public static final String KEY_SHOW_MOVES = KEY_UPPER_A;
	/** Moderate pace of the computer. */
	public static final String SHOW_THREATS = KEY_I;
	/**
	 * Both are KEY_I, the same entry as KEY_FLIP_BOARD.
	 */
	public static final String MOVE_DELAY_KEY = KEY_I;
	/** The user may move for the computer. */
	public static final String AUTO_FLIP = KEY_J;
	/** The taken pieces (2 shown, 0 hidden). */
	public static final String GAME_MODE = KEY_K;
	public static final String KEY_EXPANDED_VIEW = KEY_K;
	/**
	 * Four names alias KEY_K, which also backs KEY_WINDOW_STATE; a value written under one is seen
	 * under all.
	 */
	public static final String RESIZE_REQUESTED = KEY_K;
	public static final String KEY_COMPANY = KEY_K;
	/** The full edition. */
	public static final String KEY_ACTIVATED = KEY_O;
	/**
	 * KEY_O backs the full-edition flag, KEY_ACTION_ENABLED, GAME_IN_PROGRESS and
	 * KEY_ALTERNATE_TITLE at once.
	 */
	public static final String KEY_ACTION_ENABLED = KEY_O;
	public static final String GAME_IN_PROGRESS = KEY_O;
	/** The serial. */
	public static final String KEY_LICENSE = KEY_P;
	/** The token of the activation. */
	public static final String KEY_LAST_FILE = KEY_Q;
	/** The fingerprint of the machine. */
	public static final String KEY_SEED = KEY_R;
	/** The piece set. */
	public static final String THEME_KEY = KEY_W;
	/**
	 * KEY_W is KEY_BOARD_THEME above and the piece set here. Whichever name is used, only one
	 * entry is stored.
	 */
	public static final String WHITE_NAME_KEY = KEY_W;
	public static final String PIECE_SET = KEY_W;
	public static final String KEY_MACHINE_ID = KEY_W;
	/** The board. */
	public static final String PIECE_SET_KEY = KEY_X;
	/**
	 * KEY_X is KEY_PIECE_THEME above and the board here; all these names share one entry.
	 */
	public static final String BLACK_NAME_KEY = KEY_X;
	public static final String BOARD_THEME = KEY_X;
	public static final String KEY_HOST = KEY_X;
	/** The background. */
	public static final String KEY_SKIN = KEY_Y;
	/**
	 * Both are KEY_Y, shared with KEY_SOUND_THEME and KEY_SESSION.
	 */
	public static final String KEY_SKIN_NAME = KEY_Y;
	public static final String KEY_SESSION = KEY_Y;
	/** The score of the user against the weak levels. */
	public static final String RETRY_COUNT_KEY = KEY_Z;
	/** The square size of the board. */
	public static final String KEY_USER = KEY_UPPER_F;
	/** The event that asks the window to rebuild its menus. */
	public static final String MENU_REFRESH = "menu_refresh";
}
