package net.selvobex.sachy;

import java.awt.event.ActionEvent;

final class CheckBoxActionListener4 implements java.awt.event.ActionListener
{
    private MainFrame owner;

    /**
     * Creates an object of this class.
     * 
     * @param o
     *            the owner object
     */
    CheckBoxActionListener4(MainFrame o)
    {
        owner = o;
    }

    /**
     * {@inheritDoc} Passes the state of the animation item to the controller.
     * 
     * @see {@code java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)}
     */
    @Override
    public final void actionPerformed(final ActionEvent e)
    {
        // The animation setting takes the state of showFullScreenItem, and
        // CheckBoxMenuSyncListener fills that same item from ANIMATE_MOVES when the menu opens.
        owner.controller.setAnimateMoves(owner.showFullScreenItem.getState());
    }
}
