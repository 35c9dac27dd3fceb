package net.selvobex.sachy;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextArea;

/**
 * Result of a finished game: the winner and why the game ended.
 */
final class ConfirmDialog extends ModalDialog {
    final Game game;

    public ConfirmDialog(Game game, JFrame parent) {
        super(parent, 110);
        this.game = game;
        initLayout();
    }

    @Override
    final List createComponents() {
        List components = new ArrayList();
        Color fontColor = Color.BLACK;
        components.add(createLabel(game.getResultText(), fontColor));
        Position position = game.getState().getStatus();
        // The status constant's name is the key of the reason text in the message bundle.
        JTextArea reason = createTextArea(MessageBundle.getBundle().getString(position.name()));
        reason.setForeground(fontColor);
        components.add(createScrollPane(reason, true, false));
        JButton ok = createCenterButton();
        // OK runs ResultClosedTask, which re-enables input and then calls afterResult.
        ok.addActionListener(new RunTaskListener(this, new ResultClosedTask(game)));
        components.add(ok);
        return components;
    }

    @Override
    final String getDialogName() {
        return "error";
    }

    /** After the result, the free edition offers the full version once. */
    private static final class ResultClosedTask implements Runnable {
        private final Game game;

        ResultClosedTask(Game game) {
            this.game = game;
        }

        @Override
        public void run() {
            // Input is enabled again before afterResult runs, not after.
            game.setInputEnabled(true);
            game.afterResult();
        }
    }
}
