package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for serial button.
 */
final class MenuSerialListener implements ActionListener {

    /** Owning dialog */
    final MenuPanel panel;

    MenuSerialListener(MenuPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Serial entry does not start directly; it is a task handed to the dialog manager together
        // with the panel.
        DialogManager.showWindow(panel, new MenuSerialTask(this));
    }
}
