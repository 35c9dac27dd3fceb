package net.selvobex.sachy;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

final class HelpMenuListener implements MenuListener {

    private MainWindow2 frame;

    HelpMenuListener(final MainWindow2 reference) {
        this.frame = reference;
    }

    @Override
    public final void menuSelected(final MenuEvent event) {
        frame.helpMenu.removeAll();
        frame.helpMenu.add(frame.createAboutItem());
        frame.helpMenu.add(frame.createChangelogItem());
        if (!(frame.game.getConfig().getBoolean("pro") && !frame.game
                .getTheme().isPro())) {
            frame.helpMenu.addSeparator();
            frame.helpMenu.add(frame.createProItem());
            frame.helpMenu.add(frame.createManualItem());
        }
        frame.helpMenu.addSeparator();
        frame.helpMenu.add(frame.createSupportItem());
    }

    @Override
    public final void menuCanceled(final MenuEvent event) {
    }

    @Override
    public final void menuDeselected(final MenuEvent event) {
    }
}
