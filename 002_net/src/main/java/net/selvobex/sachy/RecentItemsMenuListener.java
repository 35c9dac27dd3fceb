package net.selvobex.sachy;

import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;

/**
 * This menu listener rebuilds the {@link MainFrame#recentMenu} each time it
 * opens, closes or is canceled.
 */
final class RecentItemsMenuListener implements javax.swing.event.MenuListener
{
    private MainFrame owner;

    /**
     * Creates an object of this class.
     *
     * @param o
     *            the owner object
     */
    RecentItemsMenuListener(final MainFrame o)
    {
        owner = o;
    }

    /**
     * {@inheritDoc} Rebuilds the {@link MainFrame#recentMenu}.
     * 
     * @see {@code javax.swing.event.MenuListener#menuSelected(javax.swing.event.MenuEvent)}
     */
    @Override
    public final void menuSelected(final MenuEvent e)
    {
        // The menu is cleared before rebuilding, so the repeated calls on open, close and cancel
        // never leave duplicate items.
        owner.settingsMenu.removeAll();
        owner.settingsMenu.add(MainFrame.getExportItemOf(owner));
        owner.settingsMenu.addSeparator();
        owner.settingsMenu.add(MainFrame.getFlipBoardItemOf(owner));
        // Only the flip board item has its enabled state refreshed. The export item is added as it
        // is.
        JMenuItem clear = MainFrame.getFlipBoardItemOf(owner);
        Settings settings = owner.controller.getPreferences();
        owner.controller.getHistory();
        ButtonStateUpdater.updateButton(clear, settings);
    }

    /**
     * {@inheritDoc}
     * 
     * @see {@code javax.swing.event.MenuListener#menuDeselected(javax.swing.event.
     *      MenuEvent)}
     */
    @Override
    public final void menuDeselected(final MenuEvent e)
    {
        menuSelected(null);
    }

    /**
     * {@inheritDoc}
     * 
     * @see {@code javax.swing.event.MenuListener#menuCanceled(javax.swing.event.
     *      MenuEvent)}
     */
    @Override
    public final void menuCanceled(final MenuEvent e)
    {
        menuSelected(null);
    }
}
