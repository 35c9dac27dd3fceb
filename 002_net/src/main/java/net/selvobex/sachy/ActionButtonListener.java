package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Disables its own button, then asks the controller to pause the game.
 */
final class ActionButtonListener implements ActionListener {

    private ChessController controller;
    private EnabledStateButton button;

    ActionButtonListener(EnabledStateButton button, ChessController controller) {
        this.button = button;
        this.controller = controller;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // The button is disabled first, so a disabled button fires no second action during the
        // pause.
        this.button.setEnabled(false);
        this.controller.pauseGame();
    }
}
