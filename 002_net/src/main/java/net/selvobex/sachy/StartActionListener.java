package net.selvobex.sachy;

/**
 * Asks the controller to quit, in the same way as closing the window.
 *
 */
final class StartActionListener implements java.awt.event.ActionListener
{
    private MainFrame owner;

    /**
     * Creates an object of this class.
     * 
     * @param o
     *            the owner object
     */
    StartActionListener(MainFrame o)
    {
        owner = o;
    }

    /**
     * {@inheritDoc} Calls the controller's {@code quit(true)}.
     * 
     * @see {@code java.awt.event.ActionListener#actionPerformed (java.awt.event.ActionEvent)}
     */

    @Override
    public final void actionPerformed(final java.awt.event.ActionEvent e)
    {
        // This is the same call as MainWindowCloseAdapter, so this item and the window's close
        // button share one quit path.
        owner.controller.quit(true);
    }
}
