package net.selvobex.sachy;

import javax.swing.JFrame;

/**
 * The welcome screen of the free edition, shown at its start: the program
 * may be used as it is, bought in the shop or upgraded with a serial.
 */
final class OptionsDialog {

	/**
	 * Only the static factory is used; no instance is made.
	 */
	private OptionsDialog() {
	}

	static TextEventDialog create(ChessController app, JFrame owner) {
		return TextEventDialog.create(app, new TextEvent("label_upgrade_explicit"), true, owner);
	}
}
