package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AnimationToggleListener implements ActionListener {
    private MainWindow owner;

    AnimationToggleListener(final MainWindow owner) {
        super();
        this.owner = owner;
    }

    /**
     * Copies the animation item's check state into the controller's hints setting.
     */
    public final void actionPerformed(final ActionEvent event) {
        owner.controller.setHintsEnabled(owner.animationItem.getState());
    }

}
