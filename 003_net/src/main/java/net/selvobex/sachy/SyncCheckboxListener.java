package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Watches for play/pause action.
 */
final class SyncCheckboxListener implements ActionListener {
    private MainWindow owner;

    SyncCheckboxListener(final MainWindow owner) {
        super();
        this.owner = owner;
    }

    public final void actionPerformed(final ActionEvent event) {
        // The flip-board item's check mark follows the value togglePlay returns.
        owner.flipBoardItem.setState(owner.controller.togglePlay());
    }
}
