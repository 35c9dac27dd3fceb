package net.selvobex.sachy;

import java.awt.Cursor;
import java.awt.Window;

import javax.swing.SwingUtilities;

final class WindowShowTask implements Runnable {

    private Window window;
    private Runnable onShown;

    WindowShowTask(Window window, Runnable onShown) {
        this.window = window;
        this.onShown = onShown;
    }

    /**
     * Fades in when fading works or is untested. Otherwise the window shows at once, and any
     * callback runs later before the window closes.
     */
    public final void run() {
        if (DialogManager.fadeSupported == null || DialogManager.fadeSupported) {
            window.setOpacity(0.0F);
            new FadeInTimer(window, onShown);
        } else if (onShown != null) {
            window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            SwingUtilities.invokeLater(new WindowCloseTask(onShown, window));
        }
        // Made visible after the timer starts; the first tick runs later on the event queue, with
        // opacity already at 0.
        window.setVisible(true);
    }

}
