package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogButtonListener implements ActionListener {
    private ConfirmDialog dialog;

    DialogButtonListener(final ConfirmDialog confirmDialog) {
        super();
        dialog = confirmDialog;
    }

    /**
     * Hands the observer the dialog with a null action.
     */
    public final void actionPerformed(final ActionEvent event) {
        DialogObserver.replaceWindow(dialog, null);
    }
}
