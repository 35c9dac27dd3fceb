package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AnimateAction implements ActionListener {
    private MainWindowBuilder owner = null;

    AnimateAction(MainWindowBuilder owner) {
        this.owner = owner;
    }

    /**
     * Passes the menu item's check state as read when the event fires.
     */
    public final void actionPerformed(ActionEvent ev) {
        owner.game.setAnimate(owner.animateItem.getState());
    }
}
