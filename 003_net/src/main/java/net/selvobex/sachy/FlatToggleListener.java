package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FlatToggleListener implements ActionListener {
    private MainWindow owner;

    FlatToggleListener(final MainWindow owner) {
        super();
        this.owner = owner;
    }

    public final void actionPerformed(final ActionEvent event) {
        owner.controller.setShowCoords(owner.flatItem.getState());
    }

}
