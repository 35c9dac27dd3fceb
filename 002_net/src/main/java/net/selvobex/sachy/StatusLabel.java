package net.selvobex.sachy;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;

/**
 * Label which displays the current status text.
 */
final class StatusLabel extends JLabel implements Observer {

	private ChessController controller;

	/**
	 * Connects to a controller, and observes its status model.
	 * 
	 * @param game
	 *            - the ChessController instance to listen to
	 */
	public final void bindGame(ChessController game) {
		controller = game;
		// Text is set only on notification, so the label stays unchanged until the status model
		// first changes.
		controller.getSession().getStatusModel().addObserver(this);
	}

	/**
	 * Event handler which causes the status string to be redisplayed if there are
	 * changes.
	 * 
	 * @param o
	 *            - the observable object reporting the change
	 * @param arg
	 *            - unused
	 */
	@Override
	public final void update(Observable o, Object arg) {
		// The model value is cast to String. Any other type throws ClassCastException.
		setText((String) controller.getSession().getStatusModel().getValue());
	}

}
