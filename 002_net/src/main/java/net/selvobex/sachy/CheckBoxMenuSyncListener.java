package net.selvobex.sachy;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.event.MenuEvent;

/**
 * This menu listener syncs the check box menu items with the settings each
 * time the menu opens.
 */
final class CheckBoxMenuSyncListener implements javax.swing.event.MenuListener
{
    private MainFrame owner;

    /**
     * Creates an object of this class.
     *
     * @param o
     *            the owner object
     */
    CheckBoxMenuSyncListener(final MainFrame o)
    {
        owner = o;
    }

    /**
     * {@inheritDoc} Syncs the menu items with the settings.
     * 
     * @see {@code javax.swing.event.MenuListener#menuSelected(javax.swing.event.MenuEvent)}
     */
    @Override
    public final void menuSelected(final MenuEvent e)
    {
        // Each item is set from the stored settings every time the menu opens, so changes made
        // elsewhere appear here. The pairing of item and key must match the listener that writes
        // each setting back.
        owner.getShowLabelsItem().setState(owner.controller.getPreferences()
                .getBoolean(ChessStrings.SOUND));
        owner.getShowBoardItem().setState(owner.controller.getPreferences()
                .getBoolean(ChessStrings.SHOW_COORDINATES));
        owner.getShowMovesItem().setState(owner.controller.getPreferences()
                .getBoolean(ChessStrings.SHOW_LEGAL_MOVES));
        owner.getShowFullScreenItem().setState(owner.controller.getPreferences()
                .getBoolean(ChessStrings.ANIMATE_MOVES));
        owner.getShowStatusItem().setState(owner.controller.getPreferences()
                .getBoolean(ChessStrings.HIGHLIGHT_LAST_MOVE));
        owner.getShowCoordinatesItem().setState(owner.controller.getPreferences()
                .getBoolean(ChessStrings.AUTO_QUEEN));
        owner.getShowToolbarItem().setState(owner.controller.getPreferences()
                .getBoolean(ChessStrings.CONFIRM_MOVES));
        owner.getShowNotesItem().setState(owner.controller.getPreferences()
                .getBoolean(ChessStrings.SHOW_THREATS));
        // Any nonzero game mode shows as checked, not only the 2 that ComboActionListener writes.
        owner.getShowHistoryItem().setState(owner.controller.getPreferences()
                .getInt(ChessStrings.GAME_MODE) != 0);
        // The threats item gets its button state refreshed after its check state has been set from
        // SHOW_THREATS.
        JCheckBoxMenuItem threats = owner.getShowNotesItem();
        Settings settings = owner.controller.getPreferences();
        owner.controller.getHistory();
        ButtonStateUpdater.updateButton(threats, settings);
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
