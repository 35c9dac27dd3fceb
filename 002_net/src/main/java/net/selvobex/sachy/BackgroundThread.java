package net.selvobex.sachy;

/***************************************************************************
 *   Saves the controller's state on a separate thread.
 *   @file BackgroundThread.java
 ***************************************************************************/
final class BackgroundThread extends Thread {
	
	/** The controller to call. */
	private ChessController controller;
	
	
	/**
	 * Constructor for class BackgroundThread.
	 * @param controller the controller
	 */
	BackgroundThread(ChessController controller) {
		// Nothing is set but the controller; the work happens only when the thread is started.
		super();
		this.controller = controller;
	}
	
	@Override
	public final void run() {
		// The save runs on this thread, so start() returns before the state has been written.
		controller.saveState(false);
	}
} // end class
