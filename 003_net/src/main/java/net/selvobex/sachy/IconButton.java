package net.selvobex.sachy;

import javax.swing.JButton;

final class IconButton extends JButton {
    private IconButton() {
        super(Localization.getString(Localization.BACK_LABEL_KEY));
    }

    /**
     * The byte argument is ignored; it only selects this constructor.
     */
    IconButton(final byte b) {
        this();
    }
}
