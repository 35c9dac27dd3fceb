package net.selvobex.sachy;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Dialog for loading a game from text entered in a field.
 */
final class LoadFenDialog extends AbstractDialog {

    final ChessController controller;
    /**
     * 18 columns, the same count used below to compute the field's pixel width.
     */
    final JTextField fenField = new JTextField(18);
    JButton loadButton;

    private LoadFenDialog(ChessController controller, JFrame frame) {
        super(frame, 110);
        this.controller = controller;
    }

    /**
     * The constructor is private, so controls are always built by initialize() before the shown
     * listener is attached.
     */
    static LoadFenDialog create(ChessController controller, JFrame frame) {
        LoadFenDialog boardPanel = new LoadFenDialog(controller, frame);
        boardPanel.initialize();
        boardPanel.addComponentListener(new DialogShownListener(boardPanel));
        return boardPanel;
    }

    @Override
    final List getControls() {
        List controls = new ArrayList();

        controls.add(this.createLabel(Messages.getString(StringTable.get("whWweeeBdUJOnvwwA")), Color.WHITE));

        JTextArea description;
        controls.add(this.createScrollPane(
            description = this.createTextArea(Messages.getString(StringTable.get("ikw+LkwZPen3iwnR@"))),
            true,
            true));

        description.setForeground(Color.BLACK);

        loadButton = createLeftButton();
        controls.add(loadButton);
        loadButton.addActionListener(new LoadFenAction(this));
        // Stays disabled until the document listener sees a valid key.
        loadButton.setEnabled(false);

        final JButton b = this.createActionButton(new CloseDialogTask(this));
        controls.add(b);


        // The gap is half of scale(20); at a scale of 1 that is 10.
        controls.add(this.createEnclosingPanel(this.loadButton, b, this.scale(20) / 2));

        fenField.setFont(
                Font.decode(StringTable.get("JKxwMUeOnwJOueA@@"))
                        .deriveFont(this.scale(24.0F)).deriveFont(Font.BOLD));
        final Color gray = Color.DARK_GRAY;
        fenField.setForeground(Color.BLACK);
        fenField.setSelectionColor(Colors.translucentGray);
        int borderDim = this.scale(2);
        fenField.setBorder(SwingStyles.createFramedBorder(gray, borderDim));
        // Width is two borders plus 1 plus 18 sample-character widths. With a border of 2 and a
        // sample width of 10 that gives 4 + 1 + 180 = 185.
        int w = 2 * borderDim + 1 + 18 * fenField.getFontMetrics(fenField.getFont()).stringWidth(StringTable.get("=K&@@"));
        int h = 2 * borderDim + fenField.getFontMetrics(fenField.getFont()).getHeight();
        fenField.setSize(w, h);

        // Centers the field in the dialog; a field wider than the dialog gets a negative offset.
        int px = (this.dialogWidth - fenField.getWidth()) / 2;
        int py = (dialogHeight - fenField.getHeight()) / 2;
        fenField.setLocation(px, py);
        fenField.getDocument().addDocumentListener(
                new FenFieldDocumentListener(this, fenField, loadButton));

        fenField.addMouseListener(new ClipboardPasteAdapter(this));
        controls.add(fenField);

        controls.add(this.createGroupPanel(
                new Component[]{fenField},
                0));


        return controls;
    }

    @Override
    final String getHeading() {
        return StringTable.get("mkxsmkA@@");
    }
}
