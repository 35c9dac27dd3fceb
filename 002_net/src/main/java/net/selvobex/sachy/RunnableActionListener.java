package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that hands a runnable over together
 * with its dialog.
 * 
 * @see DialogObserver
 */
final class RunnableActionListener implements ActionListener {

	private Runnable action;

	private AbstractDialog owner;

	RunnableActionListener(AbstractDialog owner, Runnable action) {
		this.owner = owner;
		this.action = action;
	}

	@Override
	public final void actionPerformed(ActionEvent ignore) {
		// Does not run the action here. The dialog and runnable are handed to DialogObserver, and
		// the event itself is ignored.
		DialogObserver.setCurrentWindow(owner, action);
	}

}
