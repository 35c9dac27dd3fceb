package net.selvobex.sachy;

/**
 * Where a game file keeps text that is not a move: PRVNI_RADEK = the title
 * stands on the first line of a plain move list, MEZI_TAHY = tags and comments
 * between the moves (PGN, EGN).
 */
public enum ParseMode {
    PRVNI_RADEK, MEZI_TAHY
}
