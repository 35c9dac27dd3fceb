package net.selvobex.sachy;

import java.awt.event.ActionEvent;

final class CheckBoxActionListener2 implements java.awt.event.ActionListener
{
    private MainFrame owner;

    /**
     * Creates an object of this class.
     * 
     * @param o
     *            the owner object
     */
    CheckBoxActionListener2(MainFrame o)
    {
        owner = o;
    }

    /**
     * {@inheritDoc} Passes the state of the coordinates item to the
     * controller.
     * 
     * @see {@code java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)}
     */
    @Override
    public final void actionPerformed(final ActionEvent e)
    {
        // The coordinates setting takes the state of showBoardItem, and CheckBoxMenuSyncListener
        // fills that same item from SHOW_COORDINATES when the menu opens.
        owner.controller.setShowCoordinates(owner.showBoardItem.getState());
    }
}
