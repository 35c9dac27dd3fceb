package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmMovesToggleListener implements ActionListener {
    private MainWindow owner;

    ConfirmMovesToggleListener(final MainWindow owner) {
        super();
        this.owner = owner;
    }

    /**
     * Copies the confirm-moves item's check state into the controller's animation setting.
     */
    public final void actionPerformed(final ActionEvent event) {
        owner.controller.setAnimationEnabled(owner.confirmMovesItem.getState());
    }

}
