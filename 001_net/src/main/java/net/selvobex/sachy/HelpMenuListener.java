package net.selvobex.sachy;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

final class HelpMenuListener implements MenuListener {

    private MainWindowBuilder frame;

    HelpMenuListener(final MainWindowBuilder reference) {
        this.frame = reference;
    }

    @Override
    public final void menuSelected(final MenuEvent event) {
        frame.helpMenu.removeAll();
        frame.helpMenu.add(frame.getHelpProgramItem());
        frame.helpMenu.add(frame.getRulesItem());
        if (!(frame.game.getConfig().getBoolean("pro") && !frame.game
                .getTheme().isPro())) {
            frame.helpMenu.addSeparator();
            frame.helpMenu.add(frame.getUpgradeItem());
            frame.helpMenu.add(frame.getDisableProItem());
        }
        frame.helpMenu.addSeparator();
        frame.helpMenu.add(frame.getAboutItem());
    }

    @Override
    public final void menuCanceled(final MenuEvent event) {
    }

    @Override
    public final void menuDeselected(final MenuEvent event) {
    }
}
