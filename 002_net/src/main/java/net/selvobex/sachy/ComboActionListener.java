package net.selvobex.sachy;

/**
 * Passes the state of the game mode item to the controller as mode 2 or 0.
 * 
 */
final class ComboActionListener implements java.awt.event.ActionListener
{
    private MainFrame owner;

    /**
     * Creates an object of this class.
     * 
     * @param o
     *            the owner object
     */
    ComboActionListener(MainFrame o)
    {
        owner = o;
    }

    /**
     * {@inheritDoc} Calls the controller's {@code setGameMode(int)} with 2 if
     * the item is checked, else with 0.
     * 
     * @see {@code java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)}
     */
    @Override
    public final void actionPerformed(final java.awt.event.ActionEvent e)
    {
        // A checked item gives mode 2 and an unchecked one gives 0. The menu sync treats any
        // nonzero mode as checked, so the round trip holds.
        owner.controller.setProgress((owner.showHistoryItem.getState()) ? 2 : 0);
    }
}
