package net.selvobex.sachy;

/**
 * Stores the given value under pieceSetKey, then refreshes the status with no message.
 */
final class DelayedMessageB implements Runnable {
	private ChessApp game;
	private String message;

	DelayedMessageB(ChessApp game, String message) {
		this.game = game;
		this.message = message;
	}

	@Override
	public final void run() {
		this.game.settings.setProperty(SettingKeys.pieceSetKey, this.message);
		this.game.updateStatus(null);
	}
}
