package net.selvobex.sachy;

/**
 * Terminates the Java process when invoked.
 */
final class ExitCallback implements Callback {
	/**
	 * Creates a new {@code ExitCallback}.
	 */
	ExitCallback(GameTicker owner) {
	}
	@Override
	public final void run() {
		// Exit status 1, unlike ExitTask, which exits with 0.
		System.exit(1);
	}
}
