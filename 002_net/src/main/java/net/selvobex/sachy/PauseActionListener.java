package net.selvobex.sachy;

/**
 * Notifies the controller that the game is being paused.
 * 
 */
final class PauseActionListener implements java.awt.event.ActionListener
{
    private MainFrame owner;

    /**
     * Creates an object of this class.
     * 
     * @param o
     *            the owner object
     */
    PauseActionListener(MainFrame o)
    {
        owner = o;
    }

    /**
     * {@inheritDoc} Calls the controller's {@code pause()}.
     * 
     * @see {@code java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)}
     */
    @Override
    public final void actionPerformed(final java.awt.event.ActionEvent e)
    {
        // The event is ignored. Every component using this listener triggers the same stopGame
        // call.
        owner.controller.stopGame();
    }
}
