package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Turns navigation on when clicked.
 */
final class EnableListener implements ActionListener {
    private MainWindow owner;

    EnableListener(final MainWindow owner) {
        super();
        this.owner = owner;
    }

    public final void actionPerformed(final ActionEvent event) {
        // Turns navigation on without reading the current state.
        owner.controller.setNavigation(true);
    }
}
