package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LoadFileListener implements ActionListener {
    private MainWindow owner;

    LoadFileListener(final MainWindow owner) {
        super();
        this.owner = owner;
    }

    /**
     * Shows a fixed decoded message through the controller; no file is read here.
     */
    public final void actionPerformed(final ActionEvent event) {
        owner.controller.showMessage(PropertyStore.decodeText("mS1pMqJZGHJm{HCpOq73jK3mYW7JqHh=="));
    }
}
