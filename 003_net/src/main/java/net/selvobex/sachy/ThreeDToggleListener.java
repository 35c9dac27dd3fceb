package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ThreeDToggleListener implements ActionListener {
    private MainWindow owner;

    ThreeDToggleListener(final MainWindow owner) {
        super();
        this.owner = owner;
    }

    public final void actionPerformed(final ActionEvent event) {
        // Copies the 3D item's check state into the controller's hints display setting.
        owner.controller.setShowHints(owner.threeDItem.getState());
    }

}
