package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AdviceAction implements ActionListener {
    private MainWindowBuilder owner = null;

    AdviceAction(MainWindowBuilder owner) {
        this.owner = owner;
    }

    /**
     * Reads owner.game on each event, not once at construction.
     */
    public final void actionPerformed(ActionEvent ev) {
        owner.game.showAdvice();
    }
}
