package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for ok about button.
 */
final class AboutOkListener implements ActionListener {

    /** Owning dialog */
    private AboutDialog dialog;

    AboutOkListener(AboutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // No follow-up task is passed here, unlike the serial button, which hands the dialog
        // manager a task to run.
        DialogManager.showWindow(dialog, null);
    }
}
