package net.selvobex.sachy;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Lowers opacity by 0.1 every 20 ms, then disposes the window.
 */
final class FadeOutTimer implements ActionListener {
    private final Window window;
    private Runnable onDone;
    private final Timer timer;
    private int step;

    FadeOutTimer(final Window window, final Runnable onDone) {
        super();
        this.window = window;
        this.onDone = onDone;

        timer = new Timer(20, this);
        timer.setInitialDelay(0);
        timer.start();
    }

    public final void actionPerformed(final ActionEvent event) {
        step++;
        float opacity = 1.0f - 0.1f * step;
        // Step 10 sets opacity to about zero; step 11 stops the timer.
        if (step > 10 || opacity < 0.0f) {
            timer.stop();
            // The window is disposed before the callback runs, and the observer's current window
            // is cleared last.
            window.dispose();
            if (onDone != null) {
                onDone.run();
            }
            DialogObserver.clearCurrentWindow(null);
        } else {
            window.setOpacity(opacity);
        }
    }

    final boolean hasCallback() {
        if (onDone != null) {
            return true;
        }
        return false;
    }

    /**
     * A new callback takes effect only if it is set before the final step.
     */
    final void setCallback(final Runnable runnable) {
        onDone = runnable;
    }

}
