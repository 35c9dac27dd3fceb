package net.selvobex.sachy;

/**
 * Tag names for the header section. The order of ALL_KEYS sets the header order in exported files
 * and in formatTags output.
 */
public final class PgnTags
{
    public static final String EVENT = StringTable.decode("WKjWAke6@");
    public static final String SITE = StringTable.decode("Fdxw<hK@@");
    public static final String DATE = StringTable.decode("hKWJ<hK@@");
    public static final String ROUND = StringTable.decode("=de+<kw6@");
    public static final String WHITE = StringTable.decode("ngnYMux&@");
    public static final String BLACK = StringTable.decode("={e31vnh@");
    public static final String RESULT = StringTable.decode("UdWoLuxU/");
    public static final String TIME_CONTROL = StringTable.decode("MEw0|ebmMhxOIUSR@");
    public static final String SET_UP = StringTable.decode("rdnBrgSp@");
    public static final String FEN = StringTable.decode("GK}>D");
    public static final String ANNOTATOR = StringTable.decode("ZKMZD");
    /** Standard tags, in the order they are written. */
    static String[] ALL_KEYS = { EVENT, SITE, DATE, ROUND, WHITE, BLACK, RESULT, TIME_CONTROL,
            SET_UP, FEN, ANNOTATOR };
}
