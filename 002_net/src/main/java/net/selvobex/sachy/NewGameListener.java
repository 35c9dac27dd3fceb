package net.selvobex.sachy;

/**
 * Asks the controller to start a new game.
 * 
 */
final class NewGameListener implements java.awt.event.ActionListener
{
    private MainFrame owner;

    NewGameListener(MainFrame o)
    {
        owner = o;
    }

    /**
     * {@inheritDoc} Calls the controller's {@code newGame()}.
     * 
     * @see {@code java.awt.event.ActionListener#actionPerformed (java.awt.event.ActionEvent)}
     */
    @Override
    public final void actionPerformed(final java.awt.event.ActionEvent e)
    {
        // The controller is read from the frame on each click, not kept here.
        owner.controller.newGame();
    }
}
