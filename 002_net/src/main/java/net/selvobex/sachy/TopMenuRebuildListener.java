package net.selvobex.sachy;

import javax.swing.event.MenuEvent;

/**
 * This menu listener removes all contents of a top level menu each time it
 * opens and then rebuilds them.
 */
final class TopMenuRebuildListener implements javax.swing.event.MenuListener
{
    private MainFrame owner;
    private int menuIndex;

    /**
     * Creates an object of this class.
     *
     * @param o
     *            the owner
     * @param index
     *            the index of the menu
     */
    TopMenuRebuildListener(final MainFrame o, final int index)
    {
        owner = o;
        menuIndex = index;
    }

    /**
     * {@inheritDoc} Rebuilds the top menu and lets the controller refresh the
     * menus.
     * 
     * @see {@code javax.swing.event.MenuListener#menuSelected(javax.swing.event.
     *      MenuEvent)}
     */
    @Override
    public final void menuSelected(final MenuEvent e)
    {
        // The menu is cleared and rebuilt on each open to reflect the current state. The
        // controller refresh runs last, after the new items exist.
        owner.computerMenu.removeAll();
        owner.createMainMenuItems(owner.computerMenu, menuIndex);
        owner.createSideMenuItems(menuIndex);
        owner.controller.refreshMenus();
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
