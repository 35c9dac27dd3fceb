package net.selvobex.sachy;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;

/**
 * Modal dialog for player setup, view side and clock, laid out with absolute pixel positions
 * inside three rounded panels.
 */
final class NewGameDialog extends ModalDialog {

	final JCheckBox clockCheckBox;
	final JSpinner minutesSpinner;
	private final JLabel minutesLabel;
	private final JLabel plusLabel;
	final JSpinner secondsSpinner;
	private final JLabel secondsLabel;

	final Game gameModel;
	PieceColor side;

	public NewGameDialog(final Game game, final JFrame gameWindow) {
		super(gameWindow, 110);
		clockCheckBox = new JCheckBox();
		minutesSpinner = new JSpinner();
		minutesLabel = new JLabel(
				MessageBundle.getBundle().getString( "label_minutes"));
		plusLabel = new JLabel("+");
		secondsSpinner = new JSpinner();
		secondsLabel = new JLabel(
				MessageBundle.getBundle().getString("label_seconds"));
		this.gameModel = game;
		// Starts from the configured view colour. getDialogName reads side, so the name follows
		// later side clicks.
		this.side = game.getConfig().getColor("view");

		initLayout();
	}

	@Override
	final List createComponents() {
		List components = new ArrayList();

		Color titleColor = Color.BLACK;

		/* Set the dialog title */
		final JLabel title = createLabel(MessageBundle.getBundle().getString("notation_new_game"),
				titleColor);
		title.setLocation(title.getX(), title.getY() - 7);
		components.add(title);

		/* Set the position and size of the components */
		Rectangle body = getBodyBounds();
		Point location = body.getLocation();
		location.move(location.x, location.y - 14);
		Dimension size = body.getSize();
		final GameSettings settings = gameModel.getConfig().getGameSettings();

		/* Add the player setup options */
		JPanel playerPanel = new RoundedPanel();
		playerPanel.setLayout(null);
		playerPanel.setBounds(location.x, location.y, size.width, 55);
		playerPanel.setBorder(UiUtils.createColoredTitledBorder(
				MessageBundle.getBundle().getString("label_player_setup"),
				titleColor, Colors.TRANSPARENT));
		// The three 110-px player buttons take 330 px, and the rest is split into four equal gaps.
		// For example, width 450 gives hSpace 30 and buttons at x 30, 170 and 310.
		int hSpace = (size.width - 330) / 4;
		components.add(playerPanel);

		JToggleButton onePlayer = new JToggleButton(
				MessageBundle.getBundle().getString("label_single_player"));
		onePlayer.setSize(110, 23);
		onePlayer.setLocation(hSpace, 20);
		playerPanel.add(onePlayer);

		JToggleButton twoPlayers = new JToggleButton(
				MessageBundle.getBundle().getString("label_two_players"));
		twoPlayers.setSize(110, 23);
		twoPlayers.setLocation(2 * hSpace + 110, 20);
		playerPanel.add(twoPlayers);

		JToggleButton noPlayers = new JToggleButton(
				MessageBundle.getBundle().getString("label_no_players"));
		noPlayers.setSize(110, 23);
		noPlayers.setLocation(3 * hSpace + 220, 20);
		playerPanel.add(noPlayers);

		// Add the view setup options
		JPanel viewPanel = new RoundedPanel();
		viewPanel.setLayout(null);
		viewPanel.setBounds(location.x, location.y + 73, size.width, 55);
		viewPanel.setBorder(UiUtils.createColoredTitledBorder(
				MessageBundle.getBundle().getString("label_view"), titleColor,
				Colors.TRANSPARENT));
		// Subtracts two 110-px buttons, two gaps and the two 30-px side buttons. For example,
		// width 450 and hSpace 30 give spacing 36, with white at x 36 and black at x 102.
		int spacing = (size.width - 220 - 2 * hSpace - 60) / 3;
		components.add(viewPanel);

		JToggleButton whiteButton = new JToggleButton();
		whiteButton.setSize(30, 30);
		whiteButton.setLocation(spacing, 17);
		whiteButton.setIcon(new ImageIcon((Image) styleCache.get(PieceColor.white.toString())));
		viewPanel.add(whiteButton);

		JToggleButton blackButton = new JToggleButton();
		blackButton.setSize(30, 30);
		blackButton.setLocation((2 * spacing) + 30, 17);
		blackButton.setIcon(new ImageIcon((Image) styleCache.get(PieceColor.black.toString())));
		viewPanel.add(blackButton);

		JToggleButton localUserButton = new JToggleButton(
				Utils.capitalize(MessageBundle.getBundle().getString(
						PlayerType.LocalUser.toString())));
		// All three panels share x and width, so reusing these bounds places the user and machine
		// toggles directly under the two- and no-player buttons.
		localUserButton.setBounds(twoPlayers.getBounds());
		viewPanel.add(localUserButton);

		JToggleButton localMachineButton = new JToggleButton(
				Utils.capitalize(MessageBundle.getBundle().getString(
						PlayerType.LocalMachine.toString())));
		localMachineButton.setBounds(noPlayers.getBounds());
		viewPanel.add(localMachineButton);

		// Add the clock setup options
		final GameSettings defaultSettings = gameModel.getConfig()
				.getDefaultSettings();
		JPanel clockPanel = new RoundedPanel();
		clockPanel.setLayout(null);
		clockPanel.setBounds(location.x, location.y + 146, size.width, 55);
		clockPanel.setBorder(UiUtils.createColoredTitledBorder(
				MessageBundle.getBundle().getString("label_clock"), titleColor,
				Colors.TRANSPARENT));
		components.add(clockPanel);

		clockCheckBox.setSize(23, 23);
		clockCheckBox.setLocation(hSpace, 20);
		clockPanel.add(clockCheckBox);

		// Integer division of the default clock seconds: 300 gives 5 minutes. The spinner allows 1
		// to 9999.
		minutesSpinner.setModel(new SpinnerNumberModel(defaultSettings
				.getClockSeconds() / 60, 1, 9999, 1));
		minutesSpinner.setSize(50, 23);
		minutesSpinner.setLocation(hSpace * 2 + clockCheckBox.getWidth(), 20);
		UiUtils.styleSpinnerEditor(minutesSpinner);
		clockPanel.add(minutesSpinner);

		minutesLabel.setSize(50, 23);
		// Each following component sits 5 px right of the previous one. With hSpace 30, the
		// minutes spinner is at x 83 and its label at x 138.
		Point start = new Point(minutesSpinner.getLocation());
		start.translate(minutesSpinner.getWidth() + 5, 0);
		minutesLabel.setLocation(start);
		clockPanel.add(minutesLabel);

		plusLabel.setSize(20, 23);
		start = new Point(minutesLabel.getLocation());
		start.translate(minutesLabel.getWidth() + 5, 0);
		plusLabel.setLocation(start);
		clockPanel.add(plusLabel);

		// The increment may be 0, unlike the minutes, which start at 1.
		secondsSpinner.setModel(new SpinnerNumberModel(defaultSettings.getIncrementSeconds(), 0, 9999, 1));
		secondsSpinner.setSize(50, 23);
		start = new Point(plusLabel.getLocation());
		start.translate(plusLabel.getWidth(), 0);
		secondsSpinner.setLocation(start);
		UiUtils.styleSpinnerEditor(secondsSpinner);
		clockPanel.add(secondsSpinner);

		secondsLabel.setSize(150, 23);
		start = new Point(secondsSpinner.getLocation());
		start.translate(secondsSpinner.getWidth() + 5, 0);
		secondsLabel.setLocation(start);
		clockPanel.add(secondsLabel);

		/* Add the listeners */
		clockCheckBox.addActionListener(new ClockToggleListener(this));
		// Exclusivity between toggles is handled by these listeners, not by a ButtonGroup.
		onePlayer.addActionListener(new SinglePlayerListener(this,
				twoPlayers, noPlayers, localUserButton, localMachineButton));
		twoPlayers.addActionListener(new TwoPlayersListener(this,
				onePlayer, noPlayers, localUserButton, localMachineButton));
		noPlayers.addActionListener(new NoPlayersListener(this,
				twoPlayers, onePlayer, localUserButton, localMachineButton));
		whiteButton.addActionListener(new WhiteSideListener(this, blackButton));
		blackButton.addActionListener(new BlackSideListener(this, whiteButton));
		localUserButton.addActionListener(new LocalUserListener(this,
				localMachineButton));
		localMachineButton.addActionListener(new LocalMachineListener(this,
				localUserButton));

		/* Add the ok and cancel buttons */
		JButton ok = createLeftButton();
		ok.addActionListener(new GameSetupListener(this, twoPlayers,
				noPlayers, localUserButton, blackButton));
		components.add(ok);
		JButton cancel = createCancelButton(null);
		components.add(cancel);
		components.add(createHighlightPanel(ok, cancel, 10));

		/* Default settings */
		if (settings.isSinglePlayer()) {
			onePlayer.doClick();
			if (gameModel.getConfig().getBoolean("turn_board_to_user")) {
				localUserButton.doClick();
			} else {
				localMachineButton.doClick();
			}
		} else {
			if (settings.getPlayerType() == PlayerType.LocalUser) {
				twoPlayers.doClick();
			} else {
				noPlayers.doClick();
			}
		}

		if (side == PieceColor.black) {
			blackButton.doClick();
		} else {
			whiteButton.doClick();
		}
		// A clock value of -1 leaves the checkbox unclicked.
		if (settings.getClockSeconds() != -1) {
			clockCheckBox.doClick();
		}
		// Needed because the checkbox may not have been clicked above, in which case its listener
		// never ran.
		updateClockFields();

		return components;
	}

	final void updateClockFields() {
		boolean state = clockCheckBox.isSelected();
		minutesSpinner.setEnabled(state);
		minutesLabel.setEnabled(state);
		plusLabel.setEnabled(state);
		secondsSpinner.setEnabled(state);
		secondsLabel.setEnabled(state);
	}

	@Override
	final String getDialogName() {
		return "new_" + side.toString();
	}

}
