package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * The welcome screen shown at the first start: what the program offers, the ways to the full version and a new
 * training game.
 */
final class WelcomeDialog extends MenuScreen implements ActionListener {

	private WelcomeDialog(final ChessApp game, final JFrame window) {
		super(game, window);
	}

	/**
	 * build() comes after construction so the overrides it calls run on a fully made object.
	 */
	static WelcomeDialog create(final ChessApp game, final JFrame window) {
		WelcomeDialog dialog = new WelcomeDialog(game, window);
		dialog.build();
		return dialog;
	}

	@Override
	protected final JButton createOptionalButton() {
		JButton button = new JButton(Localization.getString("button_new_game"));
		button.addActionListener(this);
		return button;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// The new game starts before this screen is replaced with nothing, so the window already
		// shows the game.
		game.startGame(game.getSettings().getBaseGameSetup(), null);
		DialogObserver.replaceWindow(this, null);
	}

	@Override
	protected final String getHeading() {
		return Localization.getString("title_welcome");
	}

	@Override
	protected final String getSubtitle() {
		// The text_welcome entry is a format string whose first placeholder takes
		// Constants.PRIMARY_TEXT.
		return String.format(Localization.getString("text_welcome"), Constants.PRIMARY_TEXT);
	}

	@Override
	final String getSkinKey() {
		return "welcome";
	}
}
