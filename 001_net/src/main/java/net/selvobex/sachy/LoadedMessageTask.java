package net.selvobex.sachy;

final class LoadedMessageTask implements Runnable {
    private LoadGameTask task;

    LoadedMessageTask(LoadGameTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        Game.access$900(
                task.game,
                MessageBundle.getBundle().getString("msg_loaded"));
    }
}
