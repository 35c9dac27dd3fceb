package net.selvobex.sachy;

/**
 * EMPTY_VALUE is the SET_UP tag value written when a FEN is exported.
 */
public final class SetUpValues
{
    static final String EMPTY_VALUE = StringTable.decode("=X&@@");
}
