package net.selvobex.sachy;

import java.awt.event.ActionEvent;

final class CheckBoxActionListener implements java.awt.event.ActionListener
{
    private MainFrame owner;

    /**
     * Creates an object of this class.
     * 
     * @param o
     *            the owner object
     */
    CheckBoxActionListener(MainFrame o)
    {
        owner = o;
    }

    /**
     * {@inheritDoc} Passes the state of the sound item to the controller.
     * 
     * @see {@code java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)}
     */
    @Override
    public final void actionPerformed(final ActionEvent e)
    {
        // The sound setting takes the state of showLabelsItem, and CheckBoxMenuSyncListener fills
        // that same item from SOUND, so the two stay paired.
        owner.controller.setSound(owner.showLabelsItem.getState());
    }
}
