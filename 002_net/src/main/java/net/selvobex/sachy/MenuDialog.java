package net.selvobex.sachy;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

abstract class MenuDialog extends SessionDialog {

	MenuDialog( final ChessController session, final JFrame parentFrame ) {
		super( session, parentFrame );
	}

	@Override
	final List getControls() {
		List controls = new ArrayList();

		final JLabel titleLabel = createLabel( getHeading2(), Color.WHITE );
		controls.add( titleLabel );

		final JTextArea mainText = createTextArea( getBody() );
		mainText.setForeground( Color.WHITE );
		controls.add( createScrollPane( mainText, false, true ) );

		int buttonCount = 0;
		JButton button;

		// buttonCount gives each added button its vertical slot; the optional buttons shift the
		// fixed ones only when they exist.
		if ( ( button = createOptionalButton() ) != null ) {
			button.setBounds( buttonBounds( buttonCount ++ ) );
			setSmallFont( button );
			controls.add( button );
		}

		button = new JButton( Messages.getString( StringTable.decode( "wwx++keZbwSm3USg@" ) ) );
		button.setBounds( buttonBounds( buttonCount ++ ) );
		setSmallFont( button );
		button.addActionListener( new MenuButtonOneListener( this ) );
		controls.add( button );

		button = new JButton( Messages.getString( StringTable.decode( "mdx>mhwsudW>uhw>5dSBEvJUceK@@" ) ) );
		button.setBounds( buttonBounds( buttonCount ++ ) );
		setSmallFont( button );
		button.addActionListener( new MenuButtonTwoListener( this ) );
		controls.add( button );

		if ( ( button = createExtraButton() ) != null ) {
			button.setBounds( buttonBounds( buttonCount ++ ) );
			setSmallFont( button );
			controls.add( button );
		}

		// Wrap up buttons by a container
		final int buttonPaneFirst = 2;
		// Buttons are contiguous after the label and scroll pane at indices 0 and 1, so with three
		// buttons they occupy 2 to 4.
		final int buttonPaneLast = buttonPaneFirst + ( buttonCount - 1 );
		final JPanel buttonPane = createEnclosingPanel( (Component) controls.get( buttonPaneFirst ),
				(Component) controls.get( buttonPaneLast ), scale( 20 ) );

		controls.add( buttonPane );

		return controls;
	}

	protected JButton createOptionalButton() {
		return null;
	}

	protected JButton createExtraButton() {
		return null;
	}

	protected abstract String getBody();

	protected abstract String getHeading2();

	private Rectangle buttonBounds( final int buttonIndex ) {
		// Buttons are centred at width 220, starting at 175 and stepping by half the space left
		// below and above. For example, if scale returns its argument and dialogHeight is 450, the
		// space is 100 and the buttons start at 175, 225 and 275.
		final int space = dialogHeight - 2 * scale( 175 );
		return new Rectangle( dialogWidth / 2 - scale( 220 ) / 2, scale( 175 ) + ( space / 2 ) * buttonIndex, scale( 220 ), scale( 23 ) );
	}
}
