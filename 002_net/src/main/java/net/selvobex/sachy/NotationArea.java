package net.selvobex.sachy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JTextArea;

final class NotationArea extends JTextArea implements Observer {

	/**
	 * Chess game instance.
	 */
	private ChessController game;

	/**
	 * Move list last displayed.
	 */
	private List lastMoves = new ArrayList();

	/**
	 * Setup styles on the JTextArea.
	 * 
	 */
	NotationArea() {
		setEditable(false);
		setBackground(Colors.transparent);
		setSelectionColor(Colors.translucentGray);
		setOpaque(false);
	}

	/**
	 * Listen to the search progress so that we can display it in the text area.
	 * 
	 * @param game
	 *            - chess model instance
	 */
	final void bindGame(ChessController game) {
		this.game = game;
		// Observes only the search progress, not the game itself.
		this.game.getSession().getSearchProgress().addObserver(this);
	}

	/**
	 * Called by an {@link Observable} object which relates to the model field of
	 * this widget.
	 * 
	 * @param o
	 *            - the observable object reporting the change
	 * @param arg
	 *            - observed field
	 */
	@Override
	public final void update(Observable o, Object arg) {
		SearchStatus progress;
		// A stopped search clears the area.
		if ((progress = game.getSession().getSearchProgress()).isStopped()) {
			setText(StringTable.decode("0"));
		} else {
			List moveNames;
			// Cancelled or idle searches, no moves at max depth, and a list equal to the last one
			// shown all leave the text unchanged.
			if (!progress.isSearching() || progress.isCancelled()) {
				return;
			}
			if ((moveNames = game.getGame().getMovesAt(progress.getMaxDepth())) == null || moveNames.size() <= 0 || moveNames.equals(lastMoves)) {
				return;
			}
			// lastMoves keeps the raw list, not the formatted one, so the equality check above
			// compares raw moves.
			lastMoves = moveNames;
			if ((moveNames = game.getGame().formatMoves(moveNames, progress.getThinkTimeLimit())) == null) {
				return;
			} else {
				// join moves into reasonably formatted lines of length 2
				int column = 0, index = 0;
				StringBuilder notationString = new StringBuilder();
				for (Iterator iter = moveNames.iterator(); iter.hasNext();) {
					String str = (String) iter.next();
					notationString.append(str);
					if ((index == 0 && str.contains(StringTable.decode("lClpQ"))) || column == 1) {
						if (index != moveNames.size() - 1) {
							notationString.append(("\n"));
						}
						column = 0;
					} else {
						notationString.append(StringTable.decode("=j<@@"));
						column++;
					}
					index++;
				}
				// update the area and scroll to start
				setText(notationString.toString());
				// Keeps the view on the first line instead of the end of the text.
				setCaretPosition(0);
			}
		}
	}

}
