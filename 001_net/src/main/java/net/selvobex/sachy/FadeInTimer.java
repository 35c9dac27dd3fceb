package net.selvobex.sachy;

import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Raises opacity by 0.1 every 20 ms over ten ticks. The first fade also decides whether fading
 * stays on.
 */
final class FadeInTimer implements ActionListener {

    private final Timer timer;
    private final Window window;
    private int step;
    private final Runnable onDone;
    private long startTime = System.currentTimeMillis();

    FadeInTimer(Window w, Runnable onDone) {
        this.window = w;
        this.onDone = onDone;
        // With no initial delay, the first tick already sets opacity to 0.1.
        this.timer = new Timer(20, this);
        timer.setInitialDelay(0);
        timer.start();
    }

    public final void actionPerformed(ActionEvent e) {
        step++;
        float shade = 0.1F * step;

        // Abort fade if it takes too long
        if (DialogManager.fadeSupported == null
                && System.currentTimeMillis() - startTime > 2000) {
            DialogManager.fadeSupported = false;
        }

        if (step <= 10 && shade <= 1F && DialogManager.fadeSupported != Boolean.FALSE) {
            window.setOpacity(shade);
        } else {
            timer.stop();
            window.setOpacity(1F);
            if (DialogManager.fadeSupported == null) {
                // Ten 20 ms ticks ideally take about 200 ms. A first fade slower than 800 ms turns
                // fading off for every later window.
                if (System.currentTimeMillis() - startTime > 800) {
                    DialogManager.fadeSupported = false;
                } else {
                    DialogManager.fadeSupported = true;
                }
            }
            if (onDone != null) {
                // The wait cursor stays while the callback runs; WindowCloseTask then closes this
                // window.
                window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                SwingUtilities.invokeLater(new WindowCloseTask(onDone, window));
            }
        }
    }

}
