package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for learn button.
 */
final class MenuLearnListener implements ActionListener {

    /** Owning dialog */
    private MenuPanel panel;

    MenuLearnListener(MenuPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Opens the learn view through the game that owns the panel.
        panel.owner.showLearn();
    }
}
