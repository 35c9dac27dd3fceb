package net.selvobex.sachy;

import java.awt.event.ActionEvent;

import javax.swing.JSpinner;

/**
 * Moves the game to the move number chosen in the spinner and closes the
 * dialog.
 * 
 */
final class SpinnerActionListener implements java.awt.event.ActionListener
{
    private JSpinner spinner;
    private SideSelectionDialog owner;

    /**
     * Creates an object of this class.
     * 
     * @param o
     *            the owner object
     * @param spin
     *            the spinner holding the move number
     */
    SpinnerActionListener(SideSelectionDialog o, JSpinner spin)
    {
        owner = o;
        spinner = spin;
    }

    /**
     * {@inheritDoc} Converts the move number and the selected color into a
     * half move index and goes there if it differs from the current one.
     * 
     * @see {@code java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)}
     */
    @Override
    public final void actionPerformed(final ActionEvent e)
    {
        int current_move = owner.app.getGame().getMoveNumber();
        int value = (Integer) spinner.getValue();
        PieceColor color = owner.getSelectedColor();
        // Move numbers start at 1 and each has two half moves. Move 3 with white is half move 4,
        // and with black it is 5.
        int new_move = 2 * (value - 1);
        if (color == PieceColor.black)
        {
            new_move++;
        }
        // The game seeks only when the target differs from the current half move. The dialog
        // closes either way.
        if (new_move != current_move)
        {
            owner.app.seekMove(new_move);
        }
        DialogObserver.setCurrentWindow(owner, null);
    }
}
