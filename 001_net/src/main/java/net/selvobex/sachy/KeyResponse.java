package net.selvobex.sachy;

/**
 * Odpověď serveru licencí.
 */
public final class KeyResponse {
    /** Dní do vypršení. */
    final int days;
    /** Počet použití klíče. */
    final int uses;
    /** Klíč je platný. */
    final boolean valid;

    /**
     * All fields are final and set only here.
     */
    public KeyResponse(int days, int uses, boolean valid) {
        this.days = days;
        this.uses = uses;
        this.valid = valid;
    }
}
