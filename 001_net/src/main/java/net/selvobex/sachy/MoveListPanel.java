package net.selvobex.sachy;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;

/**
 * The status line at the bottom of the window.
 */
final class MoveListPanel extends JLabel implements Observer {
    private Game game;

    MoveListPanel() {
    }

    /**
     * Call once before the panel is shown; update() reads the message holder of this game.
     */
    final void setGame(Game game) {
        this.game = game;
        game.panel.getMessageHolder().addObserver(this);
        // Shows the current message at once instead of waiting for the first change.
        update(null, null);
    }

    @Override
    public final void update(Observable o, Object arg) {
        setText((String) game.panel.getMessageHolder().getValue());
    }
}
