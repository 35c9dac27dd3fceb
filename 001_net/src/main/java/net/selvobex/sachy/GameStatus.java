package net.selvobex.sachy;

/**
 * Stav pozice podle pravidel: chybí král, nelegální pozice, málo materiálu,
 * trojí opakování, mat, pat, hra probíhá.
 */
public enum GameStatus {
    /**
     * Anything that relies on ordinal() or the order of values() depends on this sequence.
     */
    CHYBI_KRAL, NELEGAL, MALOMAT, TROJ, MAT, PAT, PRUBEH
}
