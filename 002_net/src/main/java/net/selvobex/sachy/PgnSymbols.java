package net.selvobex.sachy;

/**
 * Constant holder; NO_CLOCK is the TimeControl value written when minutes are -1.
 */
public final class PgnSymbols
{
    static final String MOVE_NUMBER_SEPARATOR = StringTable.decode("={A@@");
    static final String NO_CLOCK = StringTable.decode("DD&@@");
    static final String COMMENT_END = StringTable.decode("=DA@@");
    static final String NAG_PREFIX = StringTable.decode("CCK@@");
    static final String TIME_SEPARATOR = StringTable.decode("ACA@@");
}
