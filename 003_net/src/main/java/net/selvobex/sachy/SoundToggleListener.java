package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SoundToggleListener implements ActionListener {
    private MainWindow owner;

    SoundToggleListener(final MainWindow owner) {
        super();
        this.owner = owner;
    }

    public final void actionPerformed(final ActionEvent event) {
        // Copies the auto-save item's check state into the controller's sound setting.
        owner.controller.setSound(owner.autoSaveItem.getState());
    }

}
