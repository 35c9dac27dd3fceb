package net.selvobex.sachy;

/**
 * Runnable that calls updateStatus with null instead of a message.
 */
final class GameRefreshTask implements Runnable {

    private ChessApp game;

    GameRefreshTask(final ChessApp game) {
        this.game = game;
    }

    @Override
    public final void run() {
        this.game.updateStatus(null);
    }
}
