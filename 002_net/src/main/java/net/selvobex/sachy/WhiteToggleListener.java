package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WhiteToggleListener
        implements ActionListener {

    private SideSelectionDialog dialog;

    WhiteToggleListener(SideSelectionDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Black takes the opposite of white after any click, so exactly one stays selected.
     */
    @Override
    public final void actionPerformed(
            ActionEvent actionEvent) {
        dialog.blackButton.setSelected(
            !dialog.whiteButton.isSelected() // invert
        );
        dialog.repaint();
    }
}
