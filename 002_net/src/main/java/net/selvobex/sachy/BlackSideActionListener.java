package net.selvobex.sachy;

import java.awt.event.ActionEvent;

/**
 * Notifies the controller that the player wants to play black.
 * 
 */
final class BlackSideActionListener implements java.awt.event.ActionListener
{
    private MainFrame owner;

    BlackSideActionListener(MainFrame o)
    {
        owner = o;
    }

    /**
     * {@inheritDoc} Calls the controller's {@code playAs(PieceColor.black)}.
     * 
     * @see {@code java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)}
     */
    @Override
    public final void actionPerformed(final ActionEvent e)
    {
        // The controller is read from the owner at each event, so the frame's current controller
        // is the one told to play black.
        owner.controller.setSide(PieceColor.black);
    }
}
