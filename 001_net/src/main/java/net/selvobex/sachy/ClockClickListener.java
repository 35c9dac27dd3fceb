package net.selvobex.sachy;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 Forwards clicks on the clock panel to the game.
 */
final class ClockClickListener extends MouseAdapter {

    /** Needed to reach the game on a click. */
    private GamePanel board;


    /**
     * Only the panel is kept; the game is reached through its app field on each click.
     */
    public ClockClickListener(GamePanel panel) {
        super();
        this.board = panel;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        board.app.onClockClicked();
    }


}
