package net.selvobex.sachy;

/**
 * Stores the given value under themeKey, then refreshes the status with no message.
 */
final class DelayedMessageA implements Runnable {
	private ChessApp game;
	private String message;

	DelayedMessageA(ChessApp game, String message) {
		this.game = game;
		this.message = message;
	}

	@Override
	public final void run() {
		this.game.settings.setProperty(SettingKeys.themeKey, this.message);
		this.game.updateStatus(null);
	}
}
