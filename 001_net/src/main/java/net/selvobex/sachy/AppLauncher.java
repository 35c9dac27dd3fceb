package net.selvobex.sachy;

final class AppLauncher implements Runnable {
	@Override
	public final void run() {
		Game game = new Game();
		// The window is built around the game before game.init() runs.
		new MainWindowBuilder().start(game);
		game.init();
	}
}
