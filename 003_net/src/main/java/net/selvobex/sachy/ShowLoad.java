package net.selvobex.sachy;

/**
 * Carries no state. Queued by showHelp, including from openFile.
 */
public final class ShowLoad implements GameEvent {
    public ShowLoad() {
        super();
    }
}
