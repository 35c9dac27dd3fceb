package net.selvobex.sachy;

import java.awt.event.ActionEvent;

/**
 * Passes the state of the threats item to the controller.
 * 
 */
final class ToggleActionListener implements java.awt.event.ActionListener
{
    private MainFrame owner;

    /**
     * Creates an object of this class.
     * 
     * @param o
     *            the owner object
     */
    ToggleActionListener(MainFrame o)
    {
        owner = o;
    }

    /**
     * {@inheritDoc} Calls the controller's {@code setShowThreats(boolean)}.
     * 
     * @see {@code java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)}
     */
    @Override
    public final void actionPerformed(final ActionEvent e)
    {
        // This reads showNotesItem, the same item that CheckBoxMenuSyncListener fills from
        // SHOW_THREATS, so the setting and the menu stay paired.
        owner.controller.setShowThreats(owner.showNotesItem.getState());
    }
}
