package net.selvobex.sachy;

/**
 * Carries no state. Queued by showNewGame after checkPending passes.
 */
public final class ShowSettings implements GameEvent {
    public ShowSettings() {
        super();
    }
}
