package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FlipBoardListener implements ActionListener {
    private MainFrame frame;

    FlipBoardListener(MainFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Each action event calls the controller's forward().
        frame.controller.forward();
    }
}
