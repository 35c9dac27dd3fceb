package net.selvobex.sachy;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * Runs the content's exit action when the confirm dialog closes.
 */
final class DialogWindowListener implements WindowListener {
    private ConfirmDialog dialog;

    DialogWindowListener(final ConfirmDialog confirmDialog) {
        super();
        dialog = confirmDialog;
    }

    public final void windowOpened(final WindowEvent event) { }
    public final void windowIconified(final WindowEvent event) { }
    public final void windowDeiconified(final WindowEvent event) { }
    public final void windowDeactivated(final WindowEvent event) { }
    /**
     * Both closing and closed call the exit action, so one close can run it twice and it must
     * tolerate repeat calls.
     */
    public final void windowClosing(final WindowEvent event) {
        final ExitCallback exitAction;
        final ConfirmDialog confirmDialog = dialog;
        // Content without an exit action is skipped.
        if ((exitAction = confirmDialog.content.getExitAction()) != null) {
            exitAction.exit();
        }
    }
    public final void windowClosed(final WindowEvent event) {
        final ExitCallback exitAction;
        final ConfirmDialog confirmDialog = dialog;
        if ((exitAction = confirmDialog.content.getExitAction()) != null) {
            exitAction.exit();
        }
    }
    public final void windowActivated(final WindowEvent event) { }
}
