package net.selvobex.sachy;

import java.awt.event.ActionEvent;

/**
 * Notifies the controller that the player chose to play white.
 * 
 */
final class WhiteSideActionListener implements java.awt.event.ActionListener
{
    private MainFrame owner;

    WhiteSideActionListener(MainFrame o)
    {
        owner = o;
    }

    /**
     * {@inheritDoc} Calls the controller's {@code playAs(PieceColor.white)}.
     * 
     * @see {@code java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)}
     */
    @Override
    public final void actionPerformed(final ActionEvent e)
    {
        // This mirrors BlackSideActionListener. The controller is read from the owner at each
        // event.
        owner.controller.setSide(PieceColor.white);
    }
}
