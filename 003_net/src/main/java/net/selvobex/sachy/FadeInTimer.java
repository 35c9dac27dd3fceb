package net.selvobex.sachy;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Raises opacity by 0.1 every 20 ms. The first fade's duration decides whether later windows fade
 * at all.
 */
final class FadeInTimer implements ActionListener {
    private final Window window;
    private final Runnable onDone;
    private final Timer timer;
    private int step;
    private long startTime;

    FadeInTimer(final Window window, final Runnable onDone) {
        super();
        startTime = System.currentTimeMillis();
        this.window = window;
        this.onDone = onDone;
        timer = new Timer(20, this);
        // With zero initial delay the first step comes on the next event cycle instead of after 20
        // ms.
        timer.setInitialDelay(0);
        timer.start();
    }

    public final void actionPerformed(final ActionEvent event) {
        step++;
        float opacity = 0.1f * step;
        // While still undecided, any fade past 2000 ms turns fading off and ends this run at once.
        if (DialogObserver.autoDismiss == null && System.currentTimeMillis() - startTime > 2000) {
            DialogObserver.autoDismiss = false;
        }
        // Step 11 ends the fade, about 200 ms at 20 ms per tick if the timer keeps up.
        if (step > 10 || opacity > 1.0f || DialogObserver.autoDismiss == Boolean.FALSE) {
            timer.stop();
            // Forced to full opacity because summed float steps may not land exactly on 1.0.
            window.setOpacity(1.0f);
            // The first fade to finish sets the flag: over 800 ms turns fading off for later
            // windows, and faster keeps it on.
            if (DialogObserver.autoDismiss == null) {
                if (System.currentTimeMillis() - startTime > 800) {
                    DialogObserver.autoDismiss = false;
                } else {
                    DialogObserver.autoDismiss = true;
                }
            }
            if (onDone != null) {
                // onDone runs only after the fade has ended.
                DialogObserver.showWithWaitCursor(window, onDone);
            }
        } else {
            window.setOpacity(opacity);
        }
    }
}
