package net.selvobex.sachy;

/**
 * Persists the white player name and refreshes the status bar.
 */
final class WhiteNameTask implements Runnable {
	/** The owning {@code ChessController}. */
	private ChessController owner;
	/** The name to store. */
	private String name;
	/**
	 * Creates a new {@code WhiteNameTask}.
	 */
	WhiteNameTask(ChessController owner, String name) {
		this.owner = owner;
		this.name = name;
	}
	@Override
	public final void run() {
		owner.preferences.setValue(ChessStrings.WHITE_NAME_KEY, name);
		// The name is stored before setStatus(null), so any refresh that follows reads the new
		// value.
		owner.setStatus(null);
	}
}
