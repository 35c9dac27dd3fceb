package net.selvobex.sachy;

/**
 * This action listener notifies the controller when a menu item is pressed.
 * 
 */
final class StringActionListener implements java.awt.event.ActionListener
{
    private MainFrame owner;
    private String value;

    /**
     * Creates an object of this class.
     *
     * @param o
     *            the owner object
     * @param s
     *            the value of the menu item
     */
    StringActionListener(final MainFrame o, final String s)
    {
        owner = o;
        value = s;
    }

    /**
     * {@inheritDoc} Hands the value to the controller.
     * 
     * @see {@code java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)}
     */
    @Override
    public final void actionPerformed(final java.awt.event.ActionEvent e)
    {
        // The value is fixed when the listener is built, and it goes to setWhiteName on every
        // event, whatever the item shows at that time.
        owner.controller.setWhiteName(value);
    }
}
