package net.selvobex.sachy;

final class AppLauncher implements Runnable {
	@Override
	public final void run() {
		MainWindow window = new MainWindow();
		ChessApp app = new ChessApp();
		window.show(app);
		// init runs only after the window has been shown with the app.
		app.init();
	}
}
