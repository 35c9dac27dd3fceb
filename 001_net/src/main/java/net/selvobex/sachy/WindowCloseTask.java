package net.selvobex.sachy;

import java.awt.Window;

/**
 * Calls a callback before calling DialogManager.showWindow().
 */
final class WindowCloseTask implements Runnable {

    private Runnable task;
    private Window window;

    WindowCloseTask(Runnable task, Window w) {
        this.task = task;
        this.window = w;
    }

    /**
     * Runs the task first, then closes the window with nothing queued, which re-enables input.
     */
    public final void run() {
        task.run();
        DialogManager.showWindow(window, null);
    }

}
