package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HighlightLastAction implements ActionListener {
    private MainWindowBuilder owner = null;

    HighlightLastAction(MainWindowBuilder owner) {
        this.owner = owner;
    }

    /**
     * Copies the item's check state at event time into the game setting.
     */
    public final void actionPerformed(ActionEvent ev) {
        owner.game.setHighlightLast(owner.highlightLastItem.getState());
    }
}
