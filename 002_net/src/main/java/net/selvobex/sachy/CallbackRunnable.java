package net.selvobex.sachy;

/***************************************************************************
 *   Calls back into the controller.
 *   @file CallbackRunnable.java
 ***************************************************************************/
final class CallbackRunnable implements Runnable {
	/** The controller to call. */
	private ChessController controller;
	
	
	/**
	 * Constructor for class CallbackRunnable.
	 * @param controller the controller
	 */
	CallbackRunnable(ChessController controller) {
		this.controller = controller;
	}
	
	@Override
	public final void run() {
		// Every run passes null, so each call has the same effect; this runnable carries no status
		// text.
		controller.setStatus(null);
	}
} // end class
