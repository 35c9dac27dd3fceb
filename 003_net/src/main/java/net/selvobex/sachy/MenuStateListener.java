package net.selvobex.sachy;

import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Handles options menu opening and puts the menu in the correct state.
 */
final class MenuStateListener implements MenuListener {
    private MainWindow owner;

    MenuStateListener(final MainWindow owner) {
        super();
        this.owner = owner;
    }

    /**
     * Syncs the flip and settings items with the current state before the menu shows.
     */
    public final void menuSelected(final MenuEvent event) {
        owner.getFlipBoardMenuItem().setSelected(owner.controller.getUi().isFlipped());
        owner.getSettingsMenuItem().setSelected(owner.controller.getSettings().lookup(SettingKeys.logKey));
        final int count = owner.optionsMenu.getItemCount();
        JMenuItem button;
        for (int i = 0; i < count; i++) {
            button = owner.optionsMenu.getItem(i);
            // Swing returns null for separators, so those entries are skipped.
            if (button != null) {
                ButtonStateHelper.updateButton(button, owner.controller.getSettings());
            }
        }
    }

     public final void menuDeselected(final MenuEvent event) { }
     public final void menuCanceled(final MenuEvent event) { }

}
