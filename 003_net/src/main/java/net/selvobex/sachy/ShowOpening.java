package net.selvobex.sachy;

/**
 * Carries no state. Queued by init on a fresh start and kept as lastDialog.
 */
public final class ShowOpening implements GameEvent {
    public ShowOpening() {
        super();
    }
}
