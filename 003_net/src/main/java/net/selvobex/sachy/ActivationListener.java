package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JList;

/**
 * Loads the game selected in the list and closes the dialog.
 */
final class ActivationListener implements ActionListener {
	private ListDialog dialog;
	private JList list;

	ActivationListener(ListDialog dialog, JList list) {
		this.dialog = dialog;
		this.list = list;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		GameRecord selected = (GameRecord) list.getSelectedValue();
		// Without a selection nothing happens and the dialog stays open.
		if (selected == null) {
			return;
		}
		// The dialog is closed first, then the chosen record is loaded.
		DialogObserver.replaceWindow(dialog, null);
		dialog.game.exportFile(selected, null);
	}
}
