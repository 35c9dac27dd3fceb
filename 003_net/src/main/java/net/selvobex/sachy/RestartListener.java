package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Undoes a move, then makes the same replaceWindow call as DialogCloseListener.
 */
final class RestartListener implements ActionListener {
    private ResultDialog dialog;

    RestartListener(ResultDialog panel) {
        dialog = panel;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        dialog.game.undoMove();
        DialogObserver.replaceWindow(dialog, null);
    }
}
