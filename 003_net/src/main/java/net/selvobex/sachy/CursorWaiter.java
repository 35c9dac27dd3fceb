package net.selvobex.sachy;

import java.awt.Cursor;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Sets the wait cursor on the main frame and queues the notified runnable on
 * the event dispatch thread, followed by a {@link CursorReset} that restores
 * the default cursor once the runnable has run.
 */
final class CursorWaiter implements Observer {

    private static CursorWaiter instance;

    final JFrame frame;

    /**
     * Only the first call's app and frame are used; later calls return the same instance, so it
     * registers with the busy notifier once.
     */
    static CursorWaiter getInstance(final ChessApp app, final JFrame frame) {
        if (instance == null) {
            instance = new CursorWaiter(frame);
            app.getUi().getBusyNotifier().addObserver(instance);
        }
        return instance;
    }

    private CursorWaiter(final JFrame frame) {
        this.frame = frame;
    }

    /**
     * The notification argument must be a Runnable; any other value fails the cast.
     */
    @Override
    public final void update(final Observable o, final Object arg) {
        frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        SwingUtilities.invokeLater((Runnable) arg);

        /*
         * Queued after the task so that the reset runs only after it
         */
        SwingUtilities.invokeLater(new CursorReset(this));
    }
}
