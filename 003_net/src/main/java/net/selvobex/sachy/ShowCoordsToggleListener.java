package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowCoordsToggleListener implements ActionListener {
    private MainWindow owner;

    ShowCoordsToggleListener(final MainWindow owner) {
        super();
        this.owner = owner;
    }

    public final void actionPerformed(final ActionEvent event) {
        // Copies the show-coords item's check state into the controller's flip-board setting.
        owner.controller.setFlipBoard(owner.showCoordsItem.getState());
    }

}
