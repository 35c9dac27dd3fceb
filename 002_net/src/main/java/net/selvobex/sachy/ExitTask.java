package net.selvobex.sachy;

/**
 * Terminates the Java process.
 */
final class ExitTask implements Runnable {
	/**
	 * Creates a new {@code ExitTask}.
	 */
	ExitTask(GameTicker owner) {
	}
	@Override
	public final void run() {
		// Exit status 0, unlike ExitCallback, which exits with 1.
		System.exit(0);
	}
}
