package net.selvobex.sachy;

import java.awt.Color;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JList;
import javax.swing.ListSelectionModel;

/**
 * A very simple collection of moves as strings.
 */
final class MoveList extends JList implements Observer {

	/**
	 * The controller used when populating the move list.
	 */
	ChessController game;

	/**
	 * Creates a new MoveList object.
	 * 
	 */
	public MoveList(MoveListPane parent) {
		// Transparent, non-opaque list, so the background painted behind it stays visible.
		setBackground(Colors.transparent);
		setSelectionBackground(Colors.translucentGray);
		setSelectionForeground(Color.WHITE);
		setOpaque(false);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	/**
	 * Add listeners and a ListModel to the Move List.
	 * 
	 * @param game
	 *            - the ChessController instance to listen to
	 */
	final void bindGame(ChessController game) {
		// game must be assigned before update runs, since update reads it.
		this.game = game;
		game.getGame().addObserver(this);
		addListSelectionListener(new MoveSelectionListener(this));
		// Fills the list once immediately, because no game notification has arrived yet.
		update(null, null);
	}

	/**
	 * Event handler which causes the list to be repopulated whenever the game
	 * changes.
	 * 
	 * @param o
	 *            - the observable object reporting the change
	 * @param arg
	 *            - unused
	 */
	@Override
	public final void update(Observable o, Object arg) {
		// set the data and update the selection if it differs
		int selectedIndex;
		List moveNames = game.getGame().getMoveNames();
		setListData(moveNames.toArray(new String[moveNames.size()]));
		// The list index selected equals the game's move count. Changing the selection fires
		// MoveSelectionListener, which passes that same index back to setSelection.
		if ((selectedIndex = game.getGame().getMoveCount()) != getSelectedIndex()) {
			setSelectedIndex(selectedIndex);
			ensureIndexIsVisible(selectedIndex);
		}
	}

}
