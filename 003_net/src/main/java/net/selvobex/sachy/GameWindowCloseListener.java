package net.selvobex.sachy;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class GameWindowCloseListener extends WindowAdapter {
    private MainWindow owner;

    GameWindowCloseListener(final MainWindow owner) {
        super();
        this.owner = owner;
    }

    /**
     * Saves the game on every close request from the window.
     */
    public final void windowClosing(final WindowEvent event) {
        owner.controller.saveGame();
    }
}
