package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartPositionListener implements ActionListener {
    private MainFrame frame;

    StartPositionListener(MainFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Selects index 0 on every action event.
        frame.controller.setSelection(0);
    }
}
