package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

final class BlackSideListener
        implements ActionListener {

    private JToggleButton button;
    private NewGameDialog dialog;

    BlackSideListener(NewGameDialog dialog, JToggleButton button) {
        this.dialog = dialog;
        this.button = button;
    }

    /**
     * button is the white toggle; clearing it keeps one side active. getHeading appends side,
     * hence the repaint.
     */
    @Override
    public final void actionPerformed(
            ActionEvent actionEvent) {
        button.setSelected(false);
        dialog.side = PieceColor.black;
        dialog.repaint();
    }
}
