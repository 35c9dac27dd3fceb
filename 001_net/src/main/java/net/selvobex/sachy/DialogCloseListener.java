package net.selvobex.sachy;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

final class DialogCloseListener implements WindowListener {
    private ErrorDialog dialog;

    DialogCloseListener(ErrorDialog errorDialog) {
        dialog = errorDialog;
    }

    @Override
    public final void windowOpened(WindowEvent e) {
    }

    @Override
    public final void windowIconified(WindowEvent e) {
    }

    @Override
    public final void windowDeiconified(WindowEvent e) {
    }

    @Override
    public final void windowDeactivated(WindowEvent e) {
    }

    /**
     * onAccept runs on both closing and closed, so one dialog's handler may be called more than
     * once.
     */
    @Override
    public final void windowClosing(WindowEvent e) {
        ActionHandler errorAction = dialog.game.getAction();
        // When no action is set, closing the dialog only closes it.
        if(errorAction!=null) {
            errorAction.onAccept();
        }
    }

    @Override
    public final void windowClosed(WindowEvent e) {
        ActionHandler errorAction = dialog.game.getAction();
        if(errorAction!=null) {
            errorAction.onAccept();
        }
    }

    @Override
    public final void windowActivated(WindowEvent e) {
    }

}
