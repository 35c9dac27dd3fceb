package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BackMoveListener implements ActionListener {

    private MainFrame frame;

    BackMoveListener(MainFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // The user side is set before the game is loaded with the preferences' default time
        // control.
        frame.controller.setUserSide();
        frame.controller.loadGame(frame.controller.getPreferences().getDefaultTimeControl(), null);
    }
}
