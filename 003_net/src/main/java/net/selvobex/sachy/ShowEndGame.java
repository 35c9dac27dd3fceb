package net.selvobex.sachy;

/**
 * Carries no state. Queued by afterUndo once the game has a result.
 */
public final class ShowEndGame implements GameEvent {
    public ShowEndGame() {
        super();
    }
}
