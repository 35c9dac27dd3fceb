package net.selvobex.sachy;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class MoveSelectionListener implements ListSelectionListener {

	private MoveList list;

	MoveSelectionListener(MoveList list) {
		this.list = list;
	}

	/**
	 * Moves the game selection to the index clicked in the list.
	 * 
	 * @param lse
	 *            - the selection event
	 */
	@Override
	public final void valueChanged(ListSelectionEvent lse) {
		int selectedIndex;
		// selection must not be changing, and index should be valid
		if (!lse.getValueIsAdjusting() && (selectedIndex = list.getSelectedIndex()) != -1) {
			// Relies on MoveList.bindGame having set list.game.
			list.game.setSelection(selectedIndex);
			list.ensureIndexIsVisible(selectedIndex);
		}
	}

}
