package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

final class StartGameListener
        implements ActionListener {

    private JToggleButton option1;
    private JToggleButton option2;
    private JToggleButton option3;
    private NewGameDialog dialog;

    StartGameListener(NewGameDialog dialog,
            JToggleButton option1, JToggleButton option2, JToggleButton option3) {
        this.dialog = dialog;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
    }

    @Override
    public final void actionPerformed(
            ActionEvent actionEvent) {
        // Unchecked clock gives -1. Otherwise minutes become seconds: 5 gives 300. Increment is
        // read either way.
        int timeLimit = !dialog.timerCheckBox.isSelected() ? -1
                : 60 * (Integer) dialog.minutesSpinner.getValue();
        int increment = (Integer) dialog.incrementSpinner.getValue();

        PlayerType firstPlayer, secondPlayer;
        if (option1.isSelected()) { // wenn mensch gegen mensch ausgewählt
            firstPlayer = secondPlayer = PlayerType.LocalUser;
        }
        else if (option2.isSelected()) {
            firstPlayer = secondPlayer = PlayerType.LocalMachine;
        }
        else if (dialog.userButton.isSelected() ^ option3.isSelected()) {
            firstPlayer = PlayerType.LocalUser;
            secondPlayer = PlayerType.LocalMachine;
        }
        else {
            firstPlayer = PlayerType.LocalMachine;
            secondPlayer = PlayerType.LocalUser;
        }

        // Both sides get the same time limit.
        GameSettings gameSettings = new GameSettings(
            GameVariant.CLASSIC,
            timeLimit,
            timeLimit,
            increment,
            firstPlayer,
            secondPlayer
        );
        dialog.app.loadGame(gameSettings, dialog.side); // neue partie mit gewissen einstellungen und seite

        DialogObserver.setCurrentWindow(dialog,
            null);
    }
}
