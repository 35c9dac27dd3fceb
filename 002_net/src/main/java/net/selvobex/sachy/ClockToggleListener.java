package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClockToggleListener
        implements ActionListener {

    private NewGameDialog dialog;

    ClockToggleListener(NewGameDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Any toggle of the timer checkbox re-derives the enabled state of all clock inputs.
     */
    @Override
    public final void actionPerformed(
            ActionEvent actionEvent) {
        dialog.updateClockControls();
    }
}
