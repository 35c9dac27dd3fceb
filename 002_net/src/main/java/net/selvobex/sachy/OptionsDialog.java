package net.selvobex.sachy;

import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * The welcome screen of the free edition, shown at its start: the program
 * may be used as it is, bought in the shop or upgraded with a serial.
 */
final class OptionsDialog extends MenuDialog {

	private OptionsDialog(ChessController app, JFrame owner) {
		super(app, owner);
	}

	static OptionsDialog create(ChessController app, JFrame owner) {
		OptionsDialog dialog = new OptionsDialog(app, owner);
		dialog.initialize();
		return dialog;
	}

	@Override
	final String getHeading() {
		return "welcome";
	}

	@Override
	protected final String getHeading2() {
		return Messages.getString("msg_welcome");
	}

	@Override
	protected final String getBody() {
		return Messages.getString("label_upgrade_explicit");
	}

	/** Goes on with the free edition. */
	@Override
	protected final JButton createOptionalButton() {
		JButton button = createActionButton(null);
		button.setText(Messages.getString(Messages.TITLE_KEY));
		return button;
	}
}
