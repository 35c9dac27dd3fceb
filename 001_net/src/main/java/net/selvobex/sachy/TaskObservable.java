package net.selvobex.sachy;

import java.util.Observable;

/**
 * Oznamuje administrátorovi hry úkoly pro zpracování.
 */
public final class TaskObservable extends Observable {
    /**
     * Přidá úkol.
     */
    final void publishTask(Runnable runnable) {
        // setChanged is required first, or Observable drops the notification; observers receive
        // the runnable as the argument.
        setChanged();
        notifyObservers(runnable);
    }
}
