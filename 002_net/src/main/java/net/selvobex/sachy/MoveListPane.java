package net.selvobex.sachy;

import java.awt.Font;
import java.awt.Rectangle;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Area of the window which displays the move list.
 */
final class MoveListPane extends JScrollPane implements Observer {

	/**
	 * The list of moves shown in this pane.
	 */
	final MoveList moveList = new MoveList(this);
	private Rectangle normalBounds;
	private Rectangle expandedBounds;
	private ChessController controller;

	/**
	 * Creates a new MoveListPane object.
	 */
	MoveListPane() {
		getViewport().setOpaque(false);
	}

	/**
	 * Add listeners and a ListModel to the Move List.
	 * 
	 * @param game
	 *            - the ChessController instance to listen to
	 */
	final void bindGame(ChessController game) {
		// Call bindGame before setLayoutBounds, because updateBounds reads controller.
		controller = game;
		moveList.bindGame(controller);
		controller.getPreferences().addObserver(this);
		// set the scroll viewport
		setViewportView(moveList);
	}

	/**
	 * Store fields used in updating bounds and set the starting bounds.
	 * 
	 * @param expanded
	 *            - the bounds to use if moves are shown
	 * @param normal
	 *            - the bounds to use otherwise
	 */
	final void setLayoutBounds(Rectangle expanded, Rectangle normal) {
		expandedBounds = expanded;
		normalBounds = normal;
		updateBounds();
	}

	/**
	 * Also applies the font to the move list.
	 * 
	 * @param font
	 *            - the font to use
	 */
	@Override
	public final void setFont(Font font) {
		// The null check covers setFont calls made during superclass construction, before moveList
		// has been assigned.
		super.setFont(font);
		if (moveList != null) {
			moveList.setFont(font);
		}
	}

	/**
	 * When the ShowMoves preference changes, we update the list that's shown.
	 * 
	 * @param o
	 *            - the observable object reporting the change
	 * @param key
	 *            - the String key identifying the preference that was changed
	 */
	@Override
	public final void update(Observable o, Object key) {
		// Only the show-moves key triggers a relayout. Other keys, and a null key, are ignored.
		if (ChessStrings.KEY_SHOW_MOVES.equals(key)) {
			updateBounds();
			setViewportView(moveList);
		}
	}

	/**
	 * Change the area shown according to the ShowMoves preference.
	 */
	private void updateBounds() {
		// The expanded bounds are used when moves are shown, otherwise the normal bounds.
		if (controller.getPreferences().getBoolean(ChessStrings.KEY_SHOW_MOVES)) {
			setBounds(expandedBounds);
		} else {
			setBounds(normalBounds);
		}
		// rescroll to the selected move
		SwingUtilities.invokeLater(new ListScrollTask(this));
	}

}
