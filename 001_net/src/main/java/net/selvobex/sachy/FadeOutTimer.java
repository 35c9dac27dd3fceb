package net.selvobex.sachy;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Lowers opacity by 0.1 every 20 ms, from 0.9 at step 1 to 0 at step 10, then disposes the window
 * and runs any queued callback.
 */
final class FadeOutTimer implements ActionListener {

    private final Timer timer;
    private final Window window;
    private Runnable onDone;
    private int step;

    FadeOutTimer(Window w, Runnable onDone) {
        this.window = w;
        this.onDone = onDone;
        this.timer = new Timer(20, this);
        timer.setInitialDelay(0);
        timer.start();
    }

    public final void actionPerformed(ActionEvent e) {
        step++;
        float shade = 1F - 0.1F * step;
        if (step <= 10 && shade >= 0F) {
            window.setOpacity(shade);
        } else {
            timer.stop();
            window.dispose();
            if (onDone != null) {
                onDone.run();
            }
            // Cleared only after the callback has run, so no further dialog is queued behind this
            // finished fade.
            DialogManager.fadeOutTask = null;
        }
    }

    final boolean isBusy() {
        // Only tells whether a callback is already set; the timer itself
        // may still be running.
        if (onDone != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Replaces any earlier callback; DialogManager sets one only while none is set.
     */
    final void setCallback(Runnable callback) {
        this.onDone = callback;
    }

}
