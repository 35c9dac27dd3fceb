package net.selvobex.sachy;

/***************************************************************************
 *   Checks a setting and decrements the controller's pending actions when
 *   it is not enabled.
 *   @file MoveTask.java
 ***************************************************************************/
final class MoveTask implements Runnable {
	/** The controller. */
	private ChessController controller;
	/** The setting to check. */
	private SettingKind kind;
	
	
	/**
	 * Constructor for class MoveTask.
	 * @param controller the controller
	 * @param kind       the setting to check
	 */
	MoveTask(ChessController controller, SettingKind kind) {
		this.controller = controller;
		this.kind = kind;
	}
	
	@Override
	public final void run() {
		// The setting is read when the task runs, not when it was built.
		boolean enabled = controller.getSession().getGame().isEnabled(kind);
		if(!enabled) {
			// The count drops by one only when the setting is off. When it is on, this task leaves
			// busyDepth unchanged.
			controller.busyDepth--;
		}
	}
} // end class
