package net.selvobex.sachy;

import javax.swing.event.MenuEvent;

/**
 * This menu listener rebuilds the game menu each time it opens, closes or is
 * canceled.
 */
final class GameMenuRebuildListener implements javax.swing.event.MenuListener
{
    private MainFrame owner;

    /**
     * Creates an object of this class.
     *
     * @param o
     *            the owner object
     */
    GameMenuRebuildListener(final MainFrame o)
    {
        owner = o;
    }

    /**
     * {@inheritDoc} Rebuilds the {@link MainFrame#gameMenu}.
     * 
     * @see {@code javax.swing.event.MenuListener#menuSelected(javax.swing.event.
     *      MenuEvent)}
     */
    @Override
    public final void menuSelected(final MenuEvent e)
    {
        javax.swing.JMenuItem undo, hint;
        Settings settings;

        // The menu is cleared first so the repeated rebuilds on open, close and cancel never leave
        // duplicate items.
        owner.fileMenu.removeAll();
        // The exit item and its separator appear only while no game is in progress.
        if (!owner.controller.getPreferences().getBoolean(
                ChessStrings.GAME_IN_PROGRESS))
        {
            owner.fileMenu
                    .add(MainFrame.getExitItemOf(owner));
            owner.fileMenu.addSeparator();
        }
        // A null event comes from menuDeselected and menuCanceled, so on those paths the restart
        // item is always added. When the menu opens it needs at least one move.
        if (e == null
                || owner.controller.getGame()
                .getCount() > 0)
        {
            owner.fileMenu.add(MainFrame.getRestartItemOf(owner));
            owner.fileMenu.addSeparator();
        }
        owner.fileMenu.add(MainFrame.getForwardMoveItemOf(owner));
        owner.fileMenu.add(MainFrame.getBackMoveItemOf(owner));
        owner.fileMenu.addSeparator();
        owner.fileMenu.add(MainFrame.getManualItemOf(owner));
        owner.fileMenu.addSeparator();
        owner.fileMenu.add(MainFrame.getNewGameItemOf(owner));
        // After the menu is built, the back move and manual items get their enabled state
        // refreshed from the current settings.
        undo = MainFrame.getBackMoveItemOf(owner);
        settings = owner.controller.getPreferences();
        owner.controller.getHistory();
        ButtonStateUpdater.updateButton(undo, settings);
        hint = MainFrame.getManualItemOf(owner);
        settings = owner.controller.getPreferences();
        owner.controller.getHistory();
        ButtonStateUpdater.updateButton(hint, settings);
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
