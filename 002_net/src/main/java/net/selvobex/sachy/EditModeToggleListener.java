package net.selvobex.sachy;

/**
 * Switches edit mode with the {@link MainFrame#editItem edit item}.
 * 
 */
final class EditModeToggleListener implements java.awt.event.ActionListener
{
    private MainFrame owner;

    /**
     * Creates an object of this class.
     * 
     * @param o
     *            the owner object
     */
    EditModeToggleListener(MainFrame o)
    {
        owner = o;
    }

    /**
     * {@inheritDoc} Switches the controller's edit mode and sets the
     * check box to it.
     * 
     * @see {@code java.awt.event.ActionListener#actionPerformed (java.awt.event.ActionEvent)}
     */
    @Override
    public final void actionPerformed(final java.awt.event.ActionEvent e)
    {
        // The check box takes the value that toggleEditMode returns, so the item stays in step
        // with the controller's mode.
        owner.editItem.setState(owner.controller.toggleEditMode());
    }
}
