package net.selvobex.sachy;

import java.io.File;

/**
 * Loads a game model into the controller and updates the session file data.
 */
final class SaveGameTask implements Runnable {
	/** The game model to load. */
	private GameModel game;
	/** The file the game belongs to. */
	private File file;
	/** The session name to set. */
	private String name;
	/** The owning controller. */
	final ChessController owner;

	/**
	 * Creates a new {@code SaveGameTask}.
	 */
	SaveGameTask(ChessController owner, GameModel state, File file, String name) {
		this.owner = owner;
		this.game = state;
		this.file = file;
		this.name = name;
	}
	@Override
	public final void run() {
		// The load counts as dirty unless file is ChessController.saveFile, compared by reference.
		final MoveResult status = owner.game.loadState(game, false, file != ChessController.saveFile);
		// Only a different file replaces the session's file and name.
		if (file != ChessController.saveFile) {
			owner.session.getFileSettings().setFile(file);
			owner.session.setName(name);
		}
		// These run after the load, so they see the newly loaded game.
		owner.syncWhiteSide();
		owner.getSession().getSearch().reset();
		// A non-null status is a load error; the status update is then skipped.
		if (status != null) {
			final MenuItem error = new MenuItem(null, Messages.getString(StringTable.decode("0hJmbeJZceJ0KgJm3wM0gheR@")), Messages.getString(StringTable.decode("JUWwPURo1vJWgew0vdJw|hA@@")) + "\n\n" + status, null, false);
			owner.showScreen((SettingKind) error);
			return;
		}
		owner.runTask(new StatusUpdateTask(this));
	}
}
