package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkButtonListener implements ActionListener {
    private ErrorDialog dialog;

    OkButtonListener(ErrorDialog theDialog) {
        dialog = theDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // OK hands this dialog to DialogManager.showWindow with a null second argument.
        DialogManager.showWindow(dialog, null);
    }
}
