package net.selvobex.sachy;

/**
 * A window display and serial input task.
 */
final class MenuSerialTask implements Runnable {

    private MenuSerialListener parent;

    MenuSerialTask(MenuSerialListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        // Reaches the game through the listener and its panel to start serial entry.
        parent.panel.owner.startSerial();
    }
}
