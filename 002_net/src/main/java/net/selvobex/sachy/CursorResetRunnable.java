package net.selvobex.sachy;

import java.awt.Window;

/**
 * The task runs first, then setCurrentWindow with a null onFinish, which passes true to endAction
 * unless this window is already current.
 */
final class CursorResetRunnable implements Runnable {
    
    private Runnable task;
    private Window window;
    
    CursorResetRunnable(Runnable task, Window window) {
    	this.task = task;
    	this.window = window;
    }

    @Override
    public final void run() {
        this.task.run();
        DialogObserver.setCurrentWindow(this.window, null);
    }
}
