package net.selvobex.sachy;

import java.util.Observable;

/**
 * Oznamuje administrátorovi hry stav probíhajícího zpracování.
 */
public final class StateObservable extends Observable {
        /**
         * Změní stav.
         */
        final void publishState(Payload message) {
                // setChanged is required first, or Observable drops the notification.
                setChanged();
                notifyObservers(message);
        }
}
