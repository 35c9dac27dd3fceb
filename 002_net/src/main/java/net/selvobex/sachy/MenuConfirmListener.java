package net.selvobex.sachy;

/**
 * Callback given to DialogObserver; opens help through the originating dialog's session.
 */
final class MenuConfirmListener implements Runnable {

	private MenuButtonTwoListener listener;

	MenuConfirmListener( final MenuButtonTwoListener listener0 ) {
		listener = listener0;
	}

	@Override
	public final void run() {
		listener.dialog.session.showHelp();
	}
}
