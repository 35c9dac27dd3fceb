package net.selvobex.sachy;

/**
 * This action listener hands an index and its {@link Defaults} to the
 * controller when it is triggered.
 */
final class BoardSquareActionListener implements java.awt.event.ActionListener
{
    private MainFrame owner;
    /**
     * Index and defaults are fixed when the listener is built, so each listener always hands the
     * same pair to setEngine. A different pair needs a new listener.
     */
    private int squareIndex;
    private Defaults square;

    /**
     * Creates an object of this class.
     *
     * @param o
     *            the owner object
     * @param index
     *            the index
     * @param s
     *            the defaults to hand over
     */
    BoardSquareActionListener(final MainFrame o, final int index,
            final Defaults s)
    {
        owner = o;
        squareIndex = index;
        square = s;
    }

    /**
     * {@inheritDoc} Calls the controller's {@code setEngine(int, Defaults)}.
     * 
     * @see {@code java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)}
     */
    @Override
    public final void actionPerformed(final java.awt.event.ActionEvent e)
    {
        owner.controller.setEngine(squareIndex, square);
    }
}
