package net.selvobex.sachy;

import java.io.File;
import java.util.Observable;

/**
 * An observed value: a flag, the file of the game or the status text.
 */
public final class BooleanSource extends Observable {
    private Object value;

    BooleanSource(Object value) {
        this.value = value;
    }

    public final Object getValue() {
        return value;
    }

    public final File getFile() {
        // Throws ClassCastException when the value holds text or a flag rather than a File.
        return (File) value;
    }

    final void setValue(Object newValue) {
        // Observers hear only of a real change; a repeated null or an equal value is ignored.
        if (newValue == null ? value != null : !newValue.equals(value)) {
            value = newValue;
            setChanged();
            notifyObservers();
        }
    }

    /** The game was saved to this file. */
    final void setFile(File file) {
        setValue(file);
    }

    /** A game was loaded from this file ({@code null} for a new game): observers always hear of it. */
    final void setLoadedFile(File file) {
        // Bypasses the equality check, so reopening the same file still notifies.
        value = file;
        setChanged();
        notifyObservers();
    }

    final void setText(String text) {
        setValue(text);
    }
}
