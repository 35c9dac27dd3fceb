package net.selvobex.sachy;

/**
 * Persists the black player name and refreshes the status bar.
 */
final class BlackNameTask implements Runnable {
	/** The owning {@code ChessController}. */
	private ChessController owner;
	/** The name to store. */
	private String name;
	/**
	 * Creates a new {@code BlackNameTask}.
	 */
	BlackNameTask(ChessController owner, String name) {
		this.owner = owner;
		this.name = name;
	}
	@Override
	public final void run() {
		// The preference is written before setStatus(null), so any refresh that follows reads the
		// stored name.
		owner.preferences.setValue(ChessStrings.BLACK_NAME_KEY, name);
		owner.setStatus(null);
	}
}
