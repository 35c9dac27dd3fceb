package net.selvobex.sachy;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

final class WinnerDialog extends AbstractDialog {

	final ChessController session;

	/**
	 * Result of the game.
	 */
	private final GameResult winner;

	/**
	 * How the game was ended.
	 */
	private final GameStatus resultType;

	/**
	 * Result and status are read once here; getHeading and getControls use these stored values.
	 */
	private WinnerDialog( final ChessController session0, final JFrame parentFrame ) {
		super( parentFrame, 110 );

		session = session0;
		winner = session.getGame().getResult();
		resultType = session.getGame().getStatus();
	}

	@Override
	final String getHeading() {
		String text = winner.toString();
		String result = text.replace( StringTable.decode( "=vA@@" ), StringTable.decode( "=D&@@" ) );
		return result;
	}

	static WinnerDialog create( final ChessController session, final JFrame parentFrame ) {
		WinnerDialog result = new WinnerDialog( session, parentFrame );
		result.initialize();
		return result;
	}

	@Override
	final List getControls() {
		List controls = new ArrayList();

		// Both texts use toString values as bundle keys, so each possible value needs a bundle
		// entry or getString throws.
		final JLabel titleLabel = createLabel( Messages.getString( resultType.toString() ), Color.WHITE );
		controls.add( titleLabel );

		final JLabel winnerLabel = new JLabel( Messages.getString( winner.toString() ) );
		winnerLabel.setForeground( Color.DARK_GRAY );
		winnerLabel.setFont( getTitleFont().deriveFont( Font.PLAIN ) );

		final Dimension titleSize = getTitleBounds().getSize();
		final int verticalCenter = dialogHeight / 2;
		// Centred vertically; for example, with dialogHeight 200 and a title 30 high, y is 100 -
		// 15 = 85.
		winnerLabel.setBounds( scale( 20 ), verticalCenter - titleSize.height / 2, titleSize.width, titleSize.height );
		controls.add( winnerLabel );

		final JButton okButton = createRightButton();
		okButton.setText( Messages.getString( StringTable.decode( "weesQkxUOwnU|" ) ) );
		okButton.addActionListener( new WinnerOkListener( this ) );
		controls.add( okButton );

		final JButton newGameButton = createRightLowerButton();
		// The lower button shows the cancel text, but its listener starts a new game before
		// closing.
		newGameButton.setText( Messages.getString( Messages.CANCEL_KEY ) );
		newGameButton.addActionListener( new WinnerNewGameListener( this ) );
		controls.add( newGameButton );

		// Groups the winner label and both buttons with half the usual margin.
		final JPanel buttonsPanel = createGroupPanel( new Component[] { winnerLabel, okButton, newGameButton }, scale( 20 ) / 2 );
		controls.add( buttonsPanel );

		return controls;
	}
}
