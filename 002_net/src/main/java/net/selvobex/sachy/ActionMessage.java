package net.selvobex.sachy;

/**
 * Represents a message with an associated action callback.
 */
public final class ActionMessage implements SettingKind {
	/** The message text. */
	private final String text;
	/** The associated action callback. */
	private Runnable action;

	/**
	 * Creates a new {@code ActionMessage}.
	 */
	public ActionMessage(final String text, final Runnable action) {
		// Both values are stored as given, without null checks, so callers of getAction must allow
		// for a null action.
		this.text = text;
		this.action = action;
	}

	public final String getText() {
		return text;
	}

	public final Runnable getAction() {
		return action;
	}
}
