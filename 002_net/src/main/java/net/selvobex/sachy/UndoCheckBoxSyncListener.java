package net.selvobex.sachy;

/**
 * Syncs the {@link MainFrame#undoCheckBox undo check box} with the
 * controller.
 * 
 */
final class UndoCheckBoxSyncListener implements java.awt.event.ActionListener
{
    private MainFrame owner;

    /**
     * Creates an object of this class.
     * 
     * @param o
     *            the owner object
     */
    UndoCheckBoxSyncListener(MainFrame o)
    {
        owner = o;
    }

    /**
     * {@inheritDoc} Sets the check box to the controller's
     * {@code isUndoEnabled()}.
     * 
     * @see {@code java.awt.event.ActionListener#actionPerformed (java.awt.event.ActionEvent)}
     */
    @Override
    public final void actionPerformed(final java.awt.event.ActionEvent e)
    {
        owner.fullScreenItem.setState(owner.controller.toggleLoadMode());
    }
}
