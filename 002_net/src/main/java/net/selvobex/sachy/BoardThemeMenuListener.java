package net.selvobex.sachy;

import javax.swing.JRadioButtonMenuItem;
import javax.swing.event.MenuEvent;

/**
 * This menu listener syncs the radio button menu items of the board theme with
 * the settings.
 * 
 */
final class BoardThemeMenuListener implements javax.swing.event.MenuListener
{
    private MainFrame owner;

    /**
     * Creates an object of this class.
     *
     * @param o
     *            the owner object
     */
    BoardThemeMenuListener(final MainFrame o)
    {
        owner = o;
    }

    /**
     * {@inheritDoc} Selects only the radio button of the current setting, in
     * the same way as {@link PieceSetMenuListener}.
     * 
     * @see {@code javax.swing.event.MenuListener#menuSelected(javax.swing.event.MenuEvent)}
     */
    @Override
    public final void menuSelected(final MenuEvent e)
    {
        String key;

        // The stored theme must be a key of boardThemeItems, or get below returns null.
        key = owner.controller.getPreferences().getString(
                ChessStrings.BOARD_THEME);
        // Every item is cleared first, so only the current theme's item ends up selected.
        for (JRadioButtonMenuItem item : owner.boardThemeItems.values())
        {
            item.setSelected(false);
        }
        owner.boardThemeItems.get(key).setSelected(true);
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
