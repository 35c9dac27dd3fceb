package net.selvobex.sachy;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action performed when the dialog is dismissed; hands the dialog to
 * {@link DialogObserver} with no replacement.
 */
final class CloseAction extends AbstractAction {

    private BaseDialog dialog;

    CloseAction(final BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        // Bound to the dismiss keystroke in BaseDialog.build(), so it runs whichever component of
        // the dialog has focus.
        DialogObserver.replaceWindow(dialog, null);
    }
}
