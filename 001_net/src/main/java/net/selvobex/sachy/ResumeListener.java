package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResumeListener implements ActionListener {
    private Game game;

    ResumeListener(ObservedEnabledButton button, Game theGame) {
        game = theGame;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Each click resumes the game given at construction.
        game.resume();
    }
}
