package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Turns navigation off when clicked.
 */
final class DisableListener implements ActionListener {
    private MainWindow owner;

    DisableListener(final MainWindow owner) {
        super();
        this.owner = owner;
    }

    /**
     * Turns navigation off without reading the current state.
     */
    public final void actionPerformed(final ActionEvent event) {
        owner.controller.setNavigation(false);
    }
}
