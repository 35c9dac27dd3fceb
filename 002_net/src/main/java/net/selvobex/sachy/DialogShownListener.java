package net.selvobex.sachy;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

final class DialogShownListener implements ComponentListener {

    private LoadFenDialog dialog;

    DialogShownListener(LoadFenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void componentHidden(ComponentEvent e) {
    }

    @Override
    public final void componentMoved(ComponentEvent e) {
    }

    @Override
    public final void componentResized(ComponentEvent e) {
    }

    @Override
    public final void componentShown(ComponentEvent e) {
        // Focus goes to the text field each time the dialog is shown, so typing lands there right
        // away.
        dialog.fenField.requestFocusInWindow();
    }

}
