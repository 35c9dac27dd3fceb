package net.selvobex.sachy;

/**
 * Event pairing a name with a Runnable for its receivers.
 */
public final class RunnableGameEvent implements GameEvent {
	private final String name;
	private Runnable action;

	public RunnableGameEvent(String name, Runnable action) {
		this.name = name;
		this.action = action;
	}

	public final String getName() {
		return this.name;
	}

	public final Runnable getAction() {
		return this.action;
	}
}
