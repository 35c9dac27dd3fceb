package net.selvobex.sachy;

/**
 * Limits of the free edition.
 */
final class Edition {
    /** Difficulty levels open to the free edition; higher ones need the full version. */
    static int freeLevels = 4;

    /**
     * Private, so the class only holds the static limit.
     */
    private Edition() {
    }
}
