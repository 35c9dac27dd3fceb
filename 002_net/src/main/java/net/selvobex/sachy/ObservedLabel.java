package net.selvobex.sachy;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;

/**
 * A {@code JLabel} that observes given {@code ClockModel} and
 * updates its text accordingly.
 */
final class ObservedLabel extends JLabel implements Observer {

    private final ClockModel source;

    /**
     * The label registers with the source only after it is fully constructed.
     */
    static ObservedLabel create(ClockModel source) {
        ObservedLabel label = new ObservedLabel(source);
        source.addObserver(label);
        return label;
    }

    private ObservedLabel(ClockModel source) {
        this.source = source;
    }

    @Override
    public final void update(Observable o, Object args) {
        // The text changes only on notification and stays empty until the first update.
        this.setText(this.source.getFormatted());
    }
}
