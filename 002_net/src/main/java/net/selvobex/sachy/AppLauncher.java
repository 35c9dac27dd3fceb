package net.selvobex.sachy;

final class AppLauncher implements Runnable {

	@Override
	public final void run() {

		MainFrame frame = new MainFrame();
		// The frame is shown with the controller before the controller is initialized.
		ChessController controller = new ChessController();
		frame.show(controller);
		controller.initialize();
	}

}
