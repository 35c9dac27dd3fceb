package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HighlightToggleListener implements ActionListener {
    private MainWindow owner;

    HighlightToggleListener(final MainWindow owner) {
        super();
        this.owner = owner;
    }

    public final void actionPerformed(final ActionEvent event) {
        // Copies the highlight item's check state into the controller's sound setting.
        owner.controller.setSoundEnabled(owner.highlightItem.getState());
    }

}
