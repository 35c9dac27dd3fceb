package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

final class ResetPlayerListener
        implements ActionListener {

    private JToggleButton option1;
    private JToggleButton option2;
    private NewGameDialog dialog;

    ResetPlayerListener(NewGameDialog dialog,
            JToggleButton option1, JToggleButton option2) {
        this.dialog = dialog;
        this.option1 = option1;
        this.option2 = option2;
    }

    /**
     * Undoes the other modes' forcing: both player buttons are usable again and the remembered
     * choice is restored.
     */
    @Override
    public final void actionPerformed(
            ActionEvent actionEvent) {
        option1.setSelected(false);
        option2.setSelected(false);
        dialog.userButton.setEnabled(true);
        dialog.machineButton.setEnabled(true);
        dialog.syncSelectedPlayer();
    }
}
