package net.selvobex.sachy;

import java.awt.Window;

/**
 * Opacity is set to 0 before the window becomes visible, so it never flashes fully opaque. Where
 * translucency is unsupported, the window appears opaque immediately.
 */
final class ShowWindowRunnable implements Runnable {

    private Window window;
    private Runnable onDone;
    
    ShowWindowRunnable(Window window, Runnable onDone) {
    	this.window = window;
    	this.onDone = onDone;
    }
    
    public final void run() {
        // fade-in window
        DialogObserver.setOpacity(window, 0f);
        // The animator starts its own timer in its constructor, so the instance needs no
        // reference.
        new FadeAnimator(window, this.onDone);
        window.setVisible(true);
    }
}
