package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for EULA button.
 */
final class AboutEulaListener implements ActionListener {

    /** Owning dialog */
    private AboutDialog dialog;

    AboutEulaListener(AboutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Opens the EULA through the game that owns the dialog.
        dialog.owner.showEula();
    }
}
