package net.selvobex.sachy;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;

final class SideSelectionDialog extends AbstractDialog {

    final ChessController app;
    final JToggleButton whiteButton = new JToggleButton();
    final JToggleButton blackButton = new JToggleButton();

    private SideSelectionDialog(ChessController app, JFrame owner) {
        super(owner, 110);
        this.app = app;
    }

    static
    SideSelectionDialog create(ChessController app, JFrame owner) {
        SideSelectionDialog dialog = new SideSelectionDialog(app, owner);
        dialog.initialize();
        return dialog;
    }

    @Override
    final
    List getControls() {
        List controls = new ArrayList();

        JLabel label = createLabel(Messages.getString(StringTable.text(
            "SeJBZwWLcvW0OwR03UWsZwSR@"
            )),
            Color.WHITE // textColor
        );
        controls.add(label);

        // The row is 13 half-cells wide: the spinner takes 5/2, white starts at 7/2, and black at
        // 11/2 ends at 13/2. This centres it.
        final int OFFSET = (dialogWidth - 13 * scale(50) / 2) / 2;

        // Listener is added before setSelected, though setSelected fires no action event anyway.
        whiteButton.addActionListener(new WhiteToggleListener(this)); // listener wird zu whiteButton hinzugefügt.
        // Starts with the button of the side to move selected.
        whiteButton.setSelected(app.getGame().getActiveColor() == PieceColor.white);
        whiteButton.setSize(scale(50), scale(50));
        ImageIcon icon = new ImageIcon(
            (Image) fallbackTexts.get(PieceKind.king +
                                   StringTable.text(
                                       "=D&@@"
            ) + PieceColor.white.toString()) // weiß
        );
        whiteButton.setIcon(icon);
        whiteButton.setLocation(OFFSET + 7 * scale(50) / 2,
            dialogHeight / 2 - scale(50) / 2);
        controls.add(whiteButton);

        blackButton.addActionListener(new BlackToggleListener(this));
        blackButton.setSelected(app.getGame().getActiveColor() == PieceColor.black);
        blackButton.setSize(scale(50), scale(50));
        ImageIcon icon2 = new ImageIcon(
            (Image) fallbackTexts.get(PieceKind.king + StringTable.text(
                "=D&@@"
            ) + PieceColor.black.toString())
        ); // schwarz
        blackButton.setIcon(icon2);
        blackButton.setLocation(OFFSET + 11 * scale(50) / 2,
            dialogHeight / 2 - scale(50) / 2);
        controls.add(blackButton);

        JSpinner spinner = new JSpinner();
        spinner.setBounds(OFFSET, dialogHeight / 2 - scale(50) / 2,
            scale(50) * 5 / 2, scale(50));
        spinner.setFont(getTitleFont());
        int move = app.getGame().getMoveCount();
        // Move count to move number: 0 gives 1 and 3 gives 2.
        spinner.setModel(new SpinnerNumberModel(move / 2 + 1,
            1, 9999, 1));
        SwingStyles.styleSpinnerEditor(spinner);

        // Must come after blackButton.setSize so h is scale(50) and not 0.
        int h = blackButton.getHeight();
        Dimension buttonSize = new Dimension(h, h / 2);
        spinner.getComponent(0).setPreferredSize(
            buttonSize);
        spinner.getComponent(1).setPreferredSize(
            buttonSize);
        ((JComponent) spinner.getComponent(2)).setBorder(
            SwingStyles.createFramedBorder(Colors.transparent, scale(5))
        );
        controls.add(spinner);

        JButton okButton = createLeftButton();
        okButton.addActionListener(new SpinnerActionListener(this,
                                                             spinner
        ));
        controls.add(okButton);
        JButton cancelButton = createActionButton(null);
        controls.add(cancelButton);
        controls.add(createEnclosingPanel(okButton, cancelButton,
                                          scale(20) / 2));

        return controls;
    }

    /**
     * White unless black is selected, so it never returns null.
     */
    final
    PieceColor getSelectedColor() {
        if (blackButton.isSelected()) {
            return PieceColor.black;
        }
        return PieceColor.white;
    }

    @Override
    final
    String getHeading() {
        return StringTable.text(
            "=hWoMulA@"
        ) + getSelectedColor(); // seite
    }
}
