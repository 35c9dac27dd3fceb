package net.selvobex.sachy;

/**
 * Carries no state. Queued by showAbout after checkPending passes.
 */
public final class ShowNewGame implements GameEvent {
    public ShowNewGame() {
        super();
    }
}
