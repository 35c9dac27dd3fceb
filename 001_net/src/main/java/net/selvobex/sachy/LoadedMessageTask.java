package net.selvobex.sachy;

/**
 * Shows the "loaded" status for the game of the given load task.
 */
final class LoadedMessageTask implements Runnable {
    private LoadGameTask task;

    LoadedMessageTask(LoadGameTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        Game.setStatus(
                task.game,
                MessageBundle.getBundle().getString("msg_loaded"));
    }
}
