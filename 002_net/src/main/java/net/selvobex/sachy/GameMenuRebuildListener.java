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

        owner.gameMenu.removeAll();
        if (!owner.controller.getPreferences().getBoolean(
                ChessStrings.GAME_IN_PROGRESS))
        {
            owner.gameMenu
                    .add(owner.getNewGameItem());
            owner.gameMenu.addSeparator();
        }
        if (e == null
                || owner.controller.getSession()
                .getMoveCount() > 0)
        {
            owner.gameMenu.add(owner.getContinueItem());
            owner.gameMenu.addSeparator();
        }
        owner.gameMenu.add(owner.getPlayItem());
        owner.gameMenu.add(owner.getUndoItem());
        owner.gameMenu.addSeparator();
        owner.gameMenu.add(owner.getHintItem());
        owner.gameMenu.addSeparator();
        owner.gameMenu.add(owner.getExitItem());
        undo = owner.getUndoItem();
        settings = owner.controller.getPreferences();
        owner.controller.getHistory();
        ButtonStateUpdater.updateButton(undo, settings);
        hint = owner.getHintItem();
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
