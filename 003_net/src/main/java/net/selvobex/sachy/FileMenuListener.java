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

    public final void menuSelected(final MenuEvent event) {
        owner.startMenu.removeAll();
        if (!owner.controller.getSettings().lookup(SettingKeys.useCzechKey)) {
            owner.startMenu.add(MainWindow.getNewGameItem(owner));
            owner.startMenu.addSeparator();
        }
        if (event == null || owner.controller.getGame().getPieces() > 0) {
            owner.startMenu.add(MainWindow.getOpenGameItem(owner));
            owner.startMenu.addSeparator();
        }
        owner.startMenu.add(MainWindow.getImportItem(owner));
        owner.startMenu.add(MainWindow.getAnimationItem(owner));
        owner.startMenu.addSeparator();
        owner.startMenu.add(MainWindow.getHighlightItem(owner));
        owner.startMenu.addSeparator();
        owner.startMenu.add(MainWindow.getPrintItem(owner));
        ButtonStateHelper.updateButton(MainWindow.getAnimationItem(owner), owner.controller.getSettings());
        ButtonStateHelper.updateButton(MainWindow.getHighlightItem(owner), owner.controller.getSettings());
    }
    public final void menuDeselected(final MenuEvent event) { menuSelected(null); }
    public final void menuCanceled(final MenuEvent event) { menuSelected(null); }
}
