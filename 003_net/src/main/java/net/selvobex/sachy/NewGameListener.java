package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewGameListener implements ActionListener {
    private MainWindow owner;

    NewGameListener(final MainWindow owner) {
        super();
        this.owner = owner;
    }

    /**
     * Shows the rules; no game is reset here.
     */
    public final void actionPerformed(final ActionEvent event) {
        owner.controller.showRules();
    }
}
