package net.selvobex.sachy;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Right-aligned label showing the board position's count for one colour,
 * refreshed on every change of the position.
 */
final class CountLabel extends JLabel implements Observer {

    private final BoardPosition position;
    private final Colour colour;

    /**
     * The label registers as an observer before the first refresh, so it shows the current count
     * at once and then follows every change. The position keeps a reference to the label.
     */
    static CountLabel create(final BoardPosition position, final Colour colour) {
        CountLabel label = new CountLabel(position, colour);
        label.setHorizontalAlignment(SwingConstants.RIGHT);
        position.addObserver(label);
        label.refreshText();
        return label;
    }

    private CountLabel(final BoardPosition position, final Colour colour) {
        this.position = position;
        this.colour = colour;
    }

    /**
     * The notification argument is ignored; every change re-reads the count.
     */
    @Override
    public final void update(final Observable o, final Object arg) {
        refreshText();
    }

    private void refreshText() {
        setText(new Integer(position.getCount(colour)).toString());
    }
}
