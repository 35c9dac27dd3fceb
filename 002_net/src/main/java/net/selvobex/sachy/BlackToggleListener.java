package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BlackToggleListener
        implements ActionListener {

    private SideSelectionDialog dialog;

    BlackToggleListener(SideSelectionDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Whatever state black has after the click, white takes the opposite, so exactly one stays
     * selected.
     */
    @Override
    public final void actionPerformed(
            ActionEvent actionEvent) {
        dialog.whiteButton.setSelected(
            !dialog.blackButton.isSelected() // invert
        );
        dialog.repaint();
    }
}
