package net.selvobex.sachy;

import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * The upgrade screen of the free edition: why the full version is worth
 * it, with the shop and the serial entry. As the welcome screen at the
 * start, it offers to go on with the free edition.
 */
final class TextEventDialog extends MenuDialog {

	private final TextEvent event;

	private final boolean welcome;

	private TextEventDialog(ChessController app, TextEvent event, boolean welcome, JFrame owner) {
		super(app, owner);
		this.event = event;
		this.welcome = welcome;
	}

	static TextEventDialog create(ChessController app, TextEvent event, JFrame owner) {
		return create(app, event, false, owner);
	}

	static TextEventDialog create(ChessController app, TextEvent event, boolean welcome, JFrame owner) {
		// The getters below read event and welcome, and initialize runs only once both are set.
		TextEventDialog dialog = new TextEventDialog(app, event, welcome, owner);
		dialog.initialize();
		return dialog;
	}

	@Override
	final String getHeading() {
		return "welcome";
	}

	@Override
	protected final String getHeading2() {
		return welcome ? Messages.getString("msg_welcome") : ProductInfo.NAME + " - " + Messages.getString(Messages.SUBTITLE_KEY);
	}

	@Override
	protected final String getBody() {
		return Messages.getString(event.getText());
	}

	/** Goes on with the free edition. */
	@Override
	protected final JButton createOptionalButton() {
		// The welcome screen gets this button and no extra button; the upgrade screen gets the
		// reverse, so exactly one exists.
		if (!welcome) {
			return null;
		}
		JButton button = createActionButton(null);
		button.setText(Messages.getString(Messages.TITLE_KEY));
		return button;
	}

	@Override
	protected final JButton createExtraButton() {
		return welcome ? null : createActionButton(null);
	}
}
