package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BlackViewAction implements ActionListener {
    private MainWindowBuilder owner = null;

    BlackViewAction(MainWindowBuilder owner) {
        this.owner = owner;
    }

    /**
     * Always sets black, whatever the current side; it never toggles.
     */
    public final void actionPerformed(ActionEvent ev) {
        owner.game.setViewSide(PieceColor.black);
    }
}
