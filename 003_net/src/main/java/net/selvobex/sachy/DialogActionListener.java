package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the dialog and its action to the dialog observer when clicked.
 */
final class DialogActionListener implements ActionListener {
    private BaseDialog dialog;
    private Runnable action;

    /**
     * The runnable is only stored here and is passed on when the item is clicked.
     */
    DialogActionListener(final BaseDialog dialog, final Runnable runnable) {
        super();
        this.dialog = dialog;
        action = runnable;
    }

    public final void actionPerformed(final ActionEvent event) {
        DialogObserver.replaceWindow(dialog, action);
    }

}
