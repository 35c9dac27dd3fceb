package net.selvobex.sachy;

import java.awt.Window;

final class RunThenCloseTask implements Runnable {
    private Runnable task;
    private Window window;

    RunThenCloseTask(final Runnable runnable, final Window window) {
        super();
        this.task = runnable;
        this.window = window;
    }

    /**
     * The task runs first, and the window is replaced only if the task returns normally.
     */
    public final void run() {
        task.run();
        DialogObserver.replaceWindow(window, null);
    }
}
