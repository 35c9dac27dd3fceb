package net.selvobex.sachy;

/**
 * This action listener is triggered by the {@link UndoMenuItem}.
 */
final class UndoActionListener implements java.awt.event.ActionListener
{
    private ChessController owner;

    /**
     * Creates an object of this class.
     * 
     * @param o
     *            the menu item
     * @param controller
     *            the controller to notify
     */
    UndoActionListener(final UndoMenuItem o,
            final ChessController controller)
    {
        owner = controller;
    }

    @Override
    public final void actionPerformed(final java.awt.event.ActionEvent e)
    {
        // The event is ignored. Every trigger calls hideBoard on the controller that was given at
        // construction.
        owner.hideBoard();
    }
}
