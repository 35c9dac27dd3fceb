package net.selvobex.sachy;

/**
 * Carries no state. ChessApp queues it from showStatus.
 */
public final class ShowAbout implements GameEvent {
    public ShowAbout() {
        super();
    }
}
