package net.selvobex.sachy;

/**
 * Updates the status bar after a game was loaded.
 */
final class StatusUpdateTask implements Runnable {
	/** The owning {@code SaveGameTask}. */
	private SaveGameTask task;

	/**
	 * Creates a new {@code StatusUpdateTask}.
	 */
	StatusUpdateTask(SaveGameTask owner) {
		task = owner;
	}

	@Override
	public final void run() {
		// Reaches the controller through the owning task's owner field.
		task.owner.setStatus(Messages.getString(StringTable.decode("GhxO3we>OwJ+ueA@@")));
	}
}
