package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Turns the animation of the moves on or off.
 */
final class ToggleSoundListener implements ActionListener {
    private MainWindow owner;

    ToggleSoundListener(final MainWindow owner) {
        super();
        this.owner = owner;
    }

    public final void actionPerformed(final ActionEvent event) {
        // The item's state after the click becomes the new setting.
        owner.controller.setAutoSaveEnabled(owner.soundItem.getState());
    }
}
