package net.selvobex.sachy;

import java.awt.Cursor;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Runs the game's tasks on the event dispatch thread, with the wait cursor
 * on the main window until each has run.
 */
final class ProgramController implements Observer {
    private final JFrame frame;

    ProgramController(Game game, JFrame frame) {
        this.frame = frame;
        game.tasks.addObserver(this);
    }

    @Override
    public final void update(Observable o, Object arg) {
        // The wait cursor is set at once, on the thread that notifies.
        frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // The observable's argument must be a Runnable.
        SwingUtilities.invokeLater((Runnable) arg);
        // Queued after the task, so the cursor goes back only once the task has run.
        SwingUtilities.invokeLater(new CursorReset(frame));
    }

    private static final class CursorReset implements Runnable {
        private final JFrame frame;

        CursorReset(JFrame frame) {
            this.frame = frame;
        }

        @Override
        public void run() {
            frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }
}
