package net.selvobex.sachy;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Initializes file menu.
 */
final class FileMenuListener implements MenuListener {
    private MainWindow owner;

    FileMenuListener(final MainWindow owner) {
        super();
        this.owner = owner;
    }

    /**
     * The menu is cleared and rebuilt every time, so items are never added twice.
     */
    public final void menuSelected(final MenuEvent event) {
        owner.startMenu.removeAll();
        // The new-game item is added only when the Czech setting is off.
        if (!owner.controller.getSettings().lookup(SettingKeys.useCzechKey)) {
            owner.startMenu.add(MainWindow.getNewGameItem(owner));
            owner.startMenu.addSeparator();
        }
        // A null event comes from deselect or cancel and always adds the about item. On open, the
        // about item needs at least one piece.
        if (event == null || owner.controller.getGame().getPieces() > 0) {
            owner.startMenu.add(MainWindow.getAboutGameItem(owner));
            owner.startMenu.addSeparator();
        }
        owner.startMenu.add(MainWindow.getRulesItem(owner));
        owner.startMenu.add(MainWindow.getStatsItem(owner));
        owner.startMenu.addSeparator();
        owner.startMenu.add(MainWindow.getUpdateItem(owner));
        owner.startMenu.addSeparator();
        owner.startMenu.add(MainWindow.getExitItem(owner));
        // Stats and update items are refreshed from settings after they are added.
        ButtonStateHelper.updateButton(MainWindow.getStatsItem(owner), owner.controller.getSettings());
        ButtonStateHelper.updateButton(MainWindow.getUpdateItem(owner), owner.controller.getSettings());
    }
    public final void menuDeselected(final MenuEvent event) { menuSelected(null); }
    public final void menuCanceled(final MenuEvent event) { menuSelected(null); }
}
