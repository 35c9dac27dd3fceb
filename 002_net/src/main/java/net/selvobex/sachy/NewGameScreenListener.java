package net.selvobex.sachy;

/**
 * Asks the controller for the new game screen.
 * 
 */
final class NewGameScreenListener implements java.awt.event.ActionListener
{
    private MainFrame owner;

    /**
     * Creates an object of this class.
     * 
     * @param o
     *            the owner object
     */
    NewGameScreenListener(MainFrame o)
    {
        owner = o;
    }

    /**
     * {@inheritDoc} Calls the controller's {@code loadGame()}.
     * 
     * @see {@code java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)}
     */
    @Override
    public final void actionPerformed(final java.awt.event.ActionEvent e)
    {
        // The controller is read from the frame on each click, so a controller set later on the
        // frame is the one called.
        owner.controller.showNewGameScreen();
    }
}
