package net.selvobex.sachy;

import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;

/**
 * This menu listener syncs the items of the {@link MainFrame#optionsMenu}
 * with the controller and the settings each time the menu opens.
 */
final class OptionsMenuSyncListener implements javax.swing.event.MenuListener
{
    private MainFrame owner;

    /**
     * Creates an object of this class.
     *
     * @param o
     *            the owner object
     */
    OptionsMenuSyncListener(final MainFrame o)
    {
        owner = o;
    }

    /**
     * {@inheritDoc} Updates the selection of two items and the state of every
     * item in the {@link MainFrame#optionsMenu}.
     * 
     * @see {@code javax.swing.event.MenuListener#menuSelected(javax.swing.event.
     *      MenuEvent)}
     */
    @Override
    public final void menuSelected(final MenuEvent e)
    {
        // These two selections mirror the history state and AUTO_FLIP only when the menu opens,
        // not when either one changes.
        owner.getEditItem()
                .setSelected(owner.controller.getHistory()
                        .isEnabled());
        owner.getCopyItem().setSelected(owner.controller.getPreferences()
                .getBoolean(ChessStrings.AUTO_FLIP));
        // The item count is taken once, so items added during the loop are not visited.
        int count = owner.helpMenu.getItemCount();
        JMenuItem engine;
        Settings settings;

        for (int i = 0; i < count; ++i)
        {
            engine = owner.helpMenu.getItem(i);
            // separators are returned as null
            if (engine != null)
            {
                // Every item that is not a separator gets its enabled state refreshed, with the
                // settings read again for each item.
                settings = owner.controller.getPreferences();
                owner.controller.getHistory();
                ButtonStateUpdater.updateButton(engine, settings);
            }
        }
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
    }
}
