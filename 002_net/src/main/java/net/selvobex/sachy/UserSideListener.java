package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

final class UserSideListener
        implements ActionListener {

    private JToggleButton option1;
    private JToggleButton option2;
    private NewGameDialog dialog;

    UserSideListener(NewGameDialog dialog,
            JToggleButton option1, JToggleButton option2) {
        this.dialog = dialog;
        this.option1 = option1;
        this.option2 = option2;
    }

    /**
     * Here option1 is option0. setSelected fires no action event, so selectedButton keeps the
     * earlier choice.
     */
    @Override
    public final void actionPerformed(
            ActionEvent actionEvent) {
        option1.setSelected(false);
        option2.setSelected(false);
        dialog.userButton.setEnabled(true);
        dialog.userButton.setSelected(true);
        dialog.machineButton.setSelected(
            false // deselect
        );
        dialog.machineButton.setEnabled(
            false // disable
        );
    }
}
