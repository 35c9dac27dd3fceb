package net.selvobex.sachy;

import javax.swing.event.MenuEvent;

/**
 * This menu listener removes all contents of a second level menu each time it
 * opens and then rebuilds them.
 */
final class SideMenuRebuildListener implements javax.swing.event.MenuListener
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
    SideMenuRebuildListener(final MainFrame o, final int index)
    {
        owner = o;
        menuIndex = index;
    }

    /**
     * {@inheritDoc} Calls
     * {@link MainFrame#createMainMenuItems(javax.swing.JMenu, int)} and
     * {@link MainFrame#createSideMenuItems(int)} to rebuild the side menu.
     * 
     * @see {@code javax.swing.event.MenuListener#menuSelected(javax.swing.event.
     *      MenuEvent)}
     */
    @Override
    public final void menuSelected(final MenuEvent e)
    {
        // Clearing first stops items piling up across repeated opens. Nothing is done on close or
        // cancel, so the menu keeps what was built on the last open.
        owner.adviceMenu.removeAll();
        owner.createMainMenuItems(owner.adviceMenu, menuIndex);
        // The same menuIndex drives both the main items and the side items.
        owner.createSideMenuItems(menuIndex);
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
