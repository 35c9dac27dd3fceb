package net.selvobex.sachy;

import java.util.Observable;

/**
 * Návěstí pro vybranou položku.
 */
public final class SelectionObservable extends Observable {
    /**
     * -1 until the first value is set.
     */
    private int value = -1;

    SelectionObservable() {
    }

    /**
     * Získá hodnotu.
     */
    public final int getValue() {
        return value;
    }

    /**
     * Získá název položky.
     */
    public final String getLabel() {
        return PgnFile.formatClock(value);
    }

    /**
     * Nastaví návěstí.
     */
    final void setValue(int count) {
        // Observers are notified only when the value actually changes.
        if (value != count) {
            value = count;
            setChanged();
            notifyObservers();
        }
    }
}
