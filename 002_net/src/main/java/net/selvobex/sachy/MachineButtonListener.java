package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

final class MachineButtonListener
        implements ActionListener {

    private JToggleButton button;
    private NewGameDialog dialog;

    MachineButtonListener(NewGameDialog dialog, JToggleButton button) {
        this.dialog = dialog;
        this.button = button;
    }

    /**
     * button is option0 here, so the user/machine choice is only remembered while that mode is
     * selected.
     */
    @Override
    public final void actionPerformed(
            ActionEvent actionEvent) {
        dialog.userButton.setSelected(false);
        if (button.isSelected()) {
            dialog.selectedButton = dialog.machineButton;
        }
    }
}
