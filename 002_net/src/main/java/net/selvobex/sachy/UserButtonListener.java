package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

final class UserButtonListener
        implements ActionListener {

    private JToggleButton button;
    private NewGameDialog dialog;

    UserButtonListener(NewGameDialog dialog, JToggleButton button) {
        this.dialog = dialog;
        this.button = button;
    }

    /**
     * button is option0, so the choice is remembered only in that mode.
     */
    @Override
    public final void actionPerformed(
            ActionEvent actionEvent) {
        dialog.machineButton.setSelected(false);
        if (button.isSelected()) {
            dialog.selectedButton = dialog.userButton; // bei einem klick wird button umgetauscht
        }
    }
}
