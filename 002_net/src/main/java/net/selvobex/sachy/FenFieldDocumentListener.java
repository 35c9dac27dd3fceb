package net.selvobex.sachy;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class FenFieldDocumentListener implements DocumentListener {
    final JTextField field;
    private final JComponent focusTarget;

    private LoadFenDialog dialog;
    FenFieldDocumentListener(LoadFenDialog dialog, JTextField field, JComponent focusTarget) {
        this.dialog = dialog;
        this.field = field;
        this.focusTarget = focusTarget;
    }

    @Override
    public final void removeUpdate(DocumentEvent a) {
        this.validate();
    }

    @Override
    public final void insertUpdate(DocumentEvent a) {
        this.validate();
    }

    @Override
    public final void changedUpdate(DocumentEvent a) {
        this.validate();
    }

    private void validate() {
        final String text = this.field.getText();
        // Valid text that is padded with whitespace is replaced by its trimmed form. The change is
        // deferred because a Swing document cannot be changed inside its own notification.
        if (text.length() > 18
                && ChessUtils.isValidKey(text.trim())) {
            SwingUtilities.invokeLater(
                    new SetFieldTextTask(this, text));
        }
        // The untrimmed text is tested, so padded input keeps the button disabled until the
        // deferred trim fires a new event.
        if (ChessUtils.isValidKey(text)) {
            dialog.loadButton.setEnabled(true);
            // Valid input also moves focus to the target component.
            focusTarget.requestFocusInWindow();
        } else {
            dialog.loadButton.setEnabled(false);
        }
    }
}
