package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ForwardMoveListener implements ActionListener {
    private MainFrame frame;

    ForwardMoveListener(MainFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // The user side is set before the game is loaded with the preferences' unlimited time
        // control.
        frame.controller.setUserSide();
        frame.controller.loadGame(frame.controller.getPreferences().getUnlimitedTimeControl(), null);
    }
}
