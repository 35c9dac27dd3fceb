package net.selvobex.sachy;

import java.awt.Font;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JScrollPane;

/**
 * A scroll pane holding the notation area.
 */
final class NotationScrollPane extends JScrollPane implements Observer {

	private final NotationArea notationArea;
	private ChessController game;

	/**
	 * Creates a new NotationScrollPane instance.
	 */
	NotationScrollPane() {
		// Created in the constructor. Any setFont call made by the superclass constructor sees
		// null, which setFont guards against.
		notationArea = new NotationArea();
		setViewportView(notationArea);
		getViewport().setOpaque(false);
	}

	/**
	 * Connects the pane and its text area to the controller.
	 * 
	 * @param game
	 *            - the ChessController instance to listen to
	 */
	final void bindGame(ChessController game) {
		this.game = game;
		// add listener
		notationArea.bindGame(game);
		this.game.getPreferences().addObserver(this);
		updateVisibility();
	}

	/**
	 * Also applies the font to the notation area.
	 * 
	 * @param font
	 *            - the font to use
	 */
	@Override
	public final void setFont(Font font) {
		super.setFont(font);
		if (notationArea != null) {
			notationArea.setFont(font);
		}
	}

	/**
	 * When the ShowMoves preference changes, update the visibility of this pane.
	 * 
	 * @param o
	 *            - the observable object reporting the change
	 * @param key
	 *            - the String key identifying the preference that was changed
	 */
	@Override
	public final void update(Observable o, Object key) {
		// Only the show-moves key changes visibility.
		if (ChessStrings.KEY_SHOW_MOVES.equals(key)) {
			updateVisibility();
		}
	}

	/**
	 * Hides or shows the notation scroll pane, based on user settings.
	 */
	private void updateVisibility() {
		// The pane is shown exactly when the show-moves preference is true.
		setVisible(game.getPreferences().getBoolean(ChessStrings.KEY_SHOW_MOVES));
	}

}
