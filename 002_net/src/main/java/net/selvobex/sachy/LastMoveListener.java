package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LastMoveListener implements ActionListener {
    private MainFrame frame;

    LastMoveListener(MainFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Selects index count - 1; a count of 0 passes -1.
        frame.controller.setSelection(frame.controller.getGame().getCount() - 1);
    }
}
