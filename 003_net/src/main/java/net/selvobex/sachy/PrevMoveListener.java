package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrevMoveListener implements ActionListener {
    private MainWindow owner;

    PrevMoveListener(final MainWindow owner) {
        super();
        this.owner = owner;
    }

    public final void actionPerformed(final ActionEvent event) {
        // Shows the move count through the controller.
        owner.controller.showMoveCount();
    }
}
