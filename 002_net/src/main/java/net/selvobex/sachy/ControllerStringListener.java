package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ControllerStringListener implements ActionListener {

    private String command;

    private MainFrame frame;

    ControllerStringListener(MainFrame frame, String command) {
        this.frame = frame;
        this.command = command;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // The command string fixed at construction is passed as the black name on every event.
        frame.controller.setBlackName(this.command);
    }
}
