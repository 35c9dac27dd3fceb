package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewGameListener implements ActionListener {
    private Game game;

    NewGameListener(ObservedEnabledButton button, Game theGame) {
        game = theGame;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        game.resume();
    }
}
