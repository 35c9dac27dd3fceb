package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HighlightComputedAction implements ActionListener {
    private MainWindow2 owner = null;

    HighlightComputedAction(MainWindow2 owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent ev) {
        owner.game.setHighlightComputed(owner.highlightComputedItem.getState());
    }
}
