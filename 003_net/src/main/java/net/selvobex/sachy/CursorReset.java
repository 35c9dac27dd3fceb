package net.selvobex.sachy;

import java.awt.Cursor;

/**
 * Restores the default cursor after the task queued by
 * {@link CursorWaiter} has run.
 */
final class CursorReset implements Runnable {

    private CursorWaiter waiter;

    CursorReset(final CursorWaiter waiter) {
        this.waiter = waiter;
    }

    /**
     * Queued after the task on the event queue, so the wait cursor stays until the task has
     * finished.
     */
    @Override
    public final void run() {
        waiter.frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
}
