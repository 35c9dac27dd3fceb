package net.selvobex.sachy;

final class ListScrollTask implements Runnable {

	private MoveListPane scrollPane;

	ListScrollTask(MoveListPane scrollPane) {
		this.scrollPane = scrollPane;
	}

	/**
	 * Scrolls the move list to its selected index.
	 */
	@Override
	public final void run() {
		// Skipped while moveList is null. Otherwise it scrolls to the current selection.
		if (scrollPane.moveList != null) {
			scrollPane.moveList.ensureIndexIsVisible(scrollPane.moveList.getSelectedIndex());
		}
	}

}
