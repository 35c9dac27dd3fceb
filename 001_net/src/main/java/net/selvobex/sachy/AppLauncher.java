package net.selvobex.sachy;

final class AppLauncher implements Runnable {
	@Override
	public final void run() {
		Game game = new Game();
		new MainWindow2().start(game);
		game.init();
	}
}
