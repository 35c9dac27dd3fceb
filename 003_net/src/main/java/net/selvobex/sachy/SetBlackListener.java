package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SetBlackListener implements ActionListener {
    private MainWindow owner;

    SetBlackListener(final MainWindow owner) {
        super();
        this.owner = owner;
    }

    public final void actionPerformed(final ActionEvent event) {
        // Sets the controller's side to black whatever the current side is.
        owner.controller.setSide(Colour.black);
    }
}
