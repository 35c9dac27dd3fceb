package net.selvobex.sachy;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;

final class StatusLabel extends JLabel implements Observer {
    private ChessApp game;

    StatusLabel() {
    }

    /**
     * Must be called before any update arrives; until then game is null.
     */
    public final void setGame(ChessApp app) {
        this.game = app;
        this.game.getUi().getStatusValue().addObserver(this);
    }

    @Override
    public final void update(Observable observable, Object arg) {
        // The status value is cast to String, so only strings may be stored there.
        setText((String) game.getUi().getStatusValue().getValue());
    }
}
