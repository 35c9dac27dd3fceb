package net.selvobex.sachy;

/**
 * This action listener notifies the controller when a menu item is pressed.
 * 
 */
final class IndexActionListener implements java.awt.event.ActionListener
{
    private MainFrame owner;
    private int optionIndex;

    /**
     * Creates an object of this class.
     *
     * @param o
     *            the owner object
     * @param index
     *            the menu item index
     */
    IndexActionListener(final MainFrame o, final int index)
    {
        owner = o;
        optionIndex = index;
    }

    /**
     * {@inheritDoc} Calls the controller's {@code selectItem(optionIndex)}.
     * 
     * @see {@code java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)}
     */
    @Override
    public final void actionPerformed(final java.awt.event.ActionEvent e)
    {
        // The index is fixed when the listener is built, so each item always goes to the same
        // move, whatever the current position.
        owner.controller.goToMove(optionIndex);
    }
}
