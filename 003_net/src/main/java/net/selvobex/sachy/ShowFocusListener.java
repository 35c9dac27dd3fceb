package net.selvobex.sachy;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

/**
 *  Focuses the default button when the dialog is shown.
 */
final class ShowFocusListener implements ComponentListener {

    private BaseDialog dialog;

    ShowFocusListener(final BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void componentHidden(final ComponentEvent e) {
    }

    @Override
    public final void componentMoved(final ComponentEvent e) {
    }

    @Override
    public final void componentResized(final ComponentEvent e) {
    }

    /**
     * requestFocusInWindow succeeds only once the dialog is showing, hence the shown event rather
     * than a call in build. The listener is registered only when defaultButton is set.
     */
    @Override
    public final void componentShown(final ComponentEvent e) {
        dialog.defaultButton.requestFocusInWindow();
    }

}
