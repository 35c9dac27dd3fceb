package net.selvobex.sachy;

/**
 * This listener hands a fixed string to the controller.
 * 
 */
final class FixedStringActionListener implements java.awt.event.ActionListener
{
    private MainFrame owner;

    /**
     * Creates an object of this class.
     * 
     * @param o
     *            The owner object
     */
    FixedStringActionListener(MainFrame o)
    {
        owner = o;
    }

    /**
     * {@inheritDoc} Calls the controller's {@code process(String)}.
     * 
     * @see {@code java.awt.event.ActionListener#actionPerformed (java.awt.event.ActionEvent)}
     */
    @Override
    public final void actionPerformed(final java.awt.event.ActionEvent e)
    {
        // The same decoded text goes to the controller on every event. The event is ignored, so
        // every source using this listener sends identical text.
        owner.controller.setTextEvent(StringTable.decode("XwMLXdJU>vJ+ZvRLcd}O{hO+eg}JdvA@@"));
    }
}
