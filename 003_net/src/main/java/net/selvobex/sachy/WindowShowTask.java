package net.selvobex.sachy;

import java.awt.Window;

final class WindowShowTask implements Runnable {
    private Window window;
    private Runnable onDone;

    WindowShowTask(final Window window, final Runnable onDone) {
        super();
        this.window = window;
        this.onDone = onDone;
    }

    public final void run() {
        // Fades while the flag is undecided or on. Starting at opacity 0 avoids a flash before the
        // first step.
        if (DialogObserver.autoDismiss == null || DialogObserver.autoDismiss) {
            window.setOpacity(0.0f);
            new FadeInTimer(window, onDone);
        } else if (onDone != null) {
            DialogObserver.showWithWaitCursor(window, onDone);
        }
        // Shown on this call, before the first timer step, which runs on a later event cycle.
        window.setVisible(true);
    }
}
