package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Switches between one level for both sides and a level for each side.
 */
final class ClockListener implements ActionListener {
    private MainWindow owner;

    ClockListener(final MainWindow owner) {
        super();
        this.owner = owner;
    }

    public final void actionPerformed(final ActionEvent event) {
        owner.clockItem.setState(owner.controller.toggleFlag());
    }
}
