package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MoveForwardListener implements ActionListener {
    private ChessApp game;

    MoveForwardListener(NextMoveButton button, ChessApp app) {
        this.game = app;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        // Moves one index forward; NextMoveButton is enabled only while a later move exists.
        this.game.selectIndex(game.getGame().getMoveIndex() + 1);
    }
}
