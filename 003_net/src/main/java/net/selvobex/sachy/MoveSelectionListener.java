package net.selvobex.sachy;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class MoveSelectionListener implements ListSelectionListener {

	private MoveList list;

	private MoveSelectionListener(MoveList list) {
		this.list = list;
	}

	/**
	 * The byte argument is not read; it only gives this constructor another signature than the
	 * private one.
	 */
	MoveSelectionListener(MoveList list, byte unused) {
		this(list);
	}

	/**
	 * Moves the game to the index clicked in the list.
	 */
	@Override
	public final void valueChanged(ListSelectionEvent lse) {
		int selectedIndex;
		// selection must not be changing, and index should be valid
		if (!lse.getValueIsAdjusting() && (selectedIndex = list.getSelectedIndex()) != -1) {
			list.model.selectIndex(selectedIndex);
			// Scrolls after the game has moved, so the chosen entry stays in view.
			list.ensureIndexIsVisible(selectedIndex);
		}
	}

}
