package net.selvobex.sachy;

/**
 * Stav rozehrané partie: stav pozice podle pravidel, nebo vypršení času.
 */
public enum Position {
    CHYBI_KRAL, NELEGAL, MALOMAT, TROJ, MAT, PAT, TIMEOUT, PRUBEH;

    /** Stav partie odpovídající stavu pozice. */
    static Position of(GameStatus status) {
        // Each GameStatus constant needs a constant of the same name here, else valueOf throws
        // IllegalArgumentException.
        return valueOf(status.name());
    }
}
