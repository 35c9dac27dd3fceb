package net.selvobex.sachy;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Clicking the colour panel stops the controller's current action.
 */
final class BoardClickListener extends MouseAdapter {

    private BoardPanel board;

    BoardClickListener(BoardPanel board) {
        super();
        this.board = board;
    }

    public final void mouseClicked(MouseEvent event) {
        this.board.app.stopAction();
    }
}
