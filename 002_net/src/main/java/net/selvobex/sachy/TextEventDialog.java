package net.selvobex.sachy;

import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * The upgrade screen of the free edition: why the full version is worth
 * it, with the shop and the serial entry.
 */
final class TextEventDialog extends MenuDialog {

	private final TextEvent event;

	private TextEventDialog(ChessController app, TextEvent event, JFrame owner) {
		super(app, owner);
		this.event = event;
	}

	static TextEventDialog create(ChessController app, TextEvent event, JFrame owner) {
		TextEventDialog dialog = new TextEventDialog(app, event, owner);
		dialog.initialize();
		return dialog;
	}

	@Override
	final String getHeading() {
		return "welcome";
	}

	@Override
	protected final String getHeading2() {
		return AppInfo2.NAME + " - " + Messages.getString(Messages.SUBTITLE_KEY);
	}

	@Override
	protected final String getBody() {
		return Messages.getString(event.getText());
	}

	@Override
	protected final JButton createExtraButton() {
		return createActionButton(null);
	}
}
