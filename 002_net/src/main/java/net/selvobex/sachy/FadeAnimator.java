package net.selvobex.sachy;

import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Fades a window in by raising its opacity 1/fadeSteps every 20 ms. The measured duration then
 * adapts the shared fadeSteps for later fades.
 */
final class FadeAnimator implements ActionListener {
    private final Window window;
    private final Runnable onComplete;
    private final Timer timer;
    private int step;
    private long startTime;

    FadeAnimator(Window window, Runnable onComplete) {
        this.startTime = System.currentTimeMillis();
        this.window = window;
        this.onComplete = onComplete;
        this.timer = new Timer(20, this);
        // A zero initial delay makes the first step fire immediately; ten steps take about 200 ms.
        this.timer.setInitialDelay(0);
        this.timer.start();
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        ++this.step;
        long time = System.currentTimeMillis();
        // Past 1200 ms, jump straight to the final step.
        if(time - this.startTime > 1200) {
        	this.step = DialogObserver.fadeSteps;
        }
        // Example: fadeSteps 10, step 3 gives 0.3. fadeSteps is static, so another fade can lower
        // it mid-run. Step may then pass it without ever equalling it, and the opacity > 1 test
        // still ends the fade.
        float opacity = 1f/DialogObserver.fadeSteps * this.step;
        if(this.step == DialogObserver.fadeSteps || opacity > 1f) {
            this.timer.stop();
            DialogObserver.setOpacity(this.window, 1f);
            time = System.currentTimeMillis();
            
            // Over 600 ms the step count halves (10, 5, 2, 1, never below 1). At or under 300 ms
            // it doubles (1, 2, 4, 8), capped at 10.
            if(time - this.startTime > 600) {
            	DialogObserver.fadeSteps = DialogObserver.fadeSteps/2;
            	if(DialogObserver.fadeSteps == 0) {
            		DialogObserver.fadeSteps = 1;
            	}
            } else if(DialogObserver.fadeSteps != 10 && time - this.startTime <= 300) {
            	DialogObserver.fadeSteps <<= 1;
            	if(DialogObserver.fadeSteps > 10) {
            		DialogObserver.fadeSteps = 10;
            	}
            }
            if(this.onComplete != null) {
	            // show wait cursor
	            this.window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	            // The completion runs on a later event-queue turn, so the wait cursor is set
	            // before the task starts.
	            SwingUtilities.invokeLater(new CursorResetRunnable(this.onComplete, this.window));
            }
        } else {
        	DialogObserver.setOpacity(this.window, opacity);
        }
    }
}
