package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogCloseListener implements ActionListener {
    private ResultDialog dialog;

    DialogCloseListener(ResultDialog panel) {
        dialog = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        // Unlike RestartListener, this leaves the game untouched before replacing the window.
        DialogObserver.replaceWindow(dialog, null);
    }
}
