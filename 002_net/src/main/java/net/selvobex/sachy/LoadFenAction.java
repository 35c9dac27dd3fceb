package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LoadFenAction implements ActionListener {

    final LoadFenDialog dialog;

    LoadFenAction(LoadFenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Submission runs as a task registered together with the dialog rather than directly here.
        DialogObserver.setCurrentWindow(dialog, new FenSubmitTask(this));
    }


}
