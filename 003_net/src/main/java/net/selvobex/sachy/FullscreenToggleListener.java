package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FullscreenToggleListener implements ActionListener {
    private MainWindow owner;

    FullscreenToggleListener(final MainWindow owner) {
        super();
        this.owner = owner;
    }

    public final void actionPerformed(final ActionEvent event) {
        // Copies the fullscreen item's check state into the controller's tutorial setting.
        owner.controller.setTutorialEnabled(owner.fullscreenItem.getState());
    }

}
