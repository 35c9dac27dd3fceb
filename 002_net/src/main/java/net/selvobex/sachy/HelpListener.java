package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HelpListener  implements ActionListener {

    private MainFrame frame;

    HelpListener(MainFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Shows the version on each action event and does nothing else.
        frame.controller.showVersion();
    }
}
