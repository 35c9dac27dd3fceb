package net.selvobex.sachy;

import javax.swing.JFrame;

/**
 * Abstract dialog of the panel type.
 */
abstract class DialogPanel extends ModalDialog {

    final Game owner;

    public DialogPanel(Game owner, JFrame window) {
        // Every panel dialog gets the same fixed dimensions, 300 and 450.
        super(window, 300, 450);
        this.owner = owner;
    }
}
