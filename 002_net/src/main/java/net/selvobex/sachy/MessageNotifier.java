package net.selvobex.sachy;

import java.util.Observable;

/**
 * Notifies listeners about user-visible messages.
 */
public final class MessageNotifier extends Observable {
	/**
	 * Creates a new {@code MessageNotifier}.
	 */
	MessageNotifier() {
	}

	/**
	 * Notifies observers only when at least one message listener is registered.
	 *
	 * @return true if a message was dispatched
	 */
	final boolean isEnabled(final SettingKind message) {
		// Same as dispatch; the result reports delivery, not a stored flag.
		return dispatch(message);
	}

	final boolean dispatch(final SettingKind message) {
		// With no observers the message is dropped and false is returned.
		if (countObservers() > 0) {
			setChanged();
			notifyObservers(message);
			return true;
		}
		return false;
	}
}
