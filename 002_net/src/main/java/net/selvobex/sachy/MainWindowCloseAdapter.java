package net.selvobex.sachy;

/**
 * Notifies the controller when the window is closing.
 * 
 */
final class MainWindowCloseAdapter extends java.awt.event.WindowAdapter
{
    private MainFrame owner;

    MainWindowCloseAdapter(final MainFrame o)
    {
        owner = o;
    }

    /**
     * {@inheritDoc} Calls the controller's {@code quit(true)}.
     * 
     * @see {@code java.awt.event.WindowAdapter#windowClosing
     *      (java.awt.event.WindowEvent)}
     */
    @Override
    public final void windowClosing(final java.awt.event.WindowEvent e)
    {
        // Closing the window takes the same quit(true) call as StartActionListener, so both ways
        // out behave alike.
        owner.controller
                .quit(true);
    }
}
