package net.selvobex.sachy;

import javax.swing.JButton;

/**
 * OK button for the dialog toolbar; sets the
 * small font.
 */
final class ToolbarButton extends JButton {

    ToolbarButton() {
        super(Messages.getString(Messages.OK_KEY));
        AbstractDialog.setSmallFont(this);
    }

    /**
     * The byte value is ignored; this builds the same button as the no-argument constructor.
     */
    ToolbarButton(byte unused) {
        this();
    }

}
