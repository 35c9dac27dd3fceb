package net.selvobex.sachy;

final class ShowWindowTask implements Runnable {
    private MainWindowBuilder owner = null;

    ShowWindowTask(MainWindowBuilder owner) {
        this.owner = owner;
    }

    /**
     * Fetches the frame when run, not when the task is built.
     */
    public final void run() {
        owner.getFrame().setVisible(true);
    }
}
