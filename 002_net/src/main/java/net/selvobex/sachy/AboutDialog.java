package net.selvobex.sachy;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 * About dialog with a title, a license line at the bottom, a scrollable text built from sections
 * and two buttons on the right.
 */
final class AboutDialog extends AbstractDialog {

	final ChessController session;

	/**
	 * Private so callers use create, which runs initialize only after session is set; getControls
	 * reads session through its preferences.
	 */
	private AboutDialog( final ChessController session0, final JFrame parentFrame ) {
		super( parentFrame, 110 );

		session = session0;
	}

	@Override
	final String getHeading() {
		return StringTable.decode( "6vWJN1S6@" );
	}

	static AboutDialog create( final ChessController session, final JFrame parentFrame ) {
		AboutDialog result = new AboutDialog( session, parentFrame );
		result.initialize();
		return result;
	}

	@Override
	final List getControls() {
		List controls = new ArrayList();

		final String titleArg = Messages.getString( StringTable.decode( "MhwUvenWgwO3MknM@" ) ) + StringTable.decode( "jj<@@" ) + ProductInfo.NAME;
		final JLabel titleLabel = createLabel( titleArg, Color.WHITE );
		controls.add( titleLabel );

		final String labelText = "\u00a9 2017 Jan Nov\u00e1k." + StringTable.decode( "mjm2@" )
				+ Messages.getString( StringTable.decode( "kvw>dwOJKwSBmknYkeWOO" ) );
		final JLabel licenseLabel = new JLabel( labelText );
		licenseLabel.setForeground( Color.WHITE );
		licenseLabel.setFont( getBodyFont() );
		final Dimension titleSize = getTitleBounds().getSize();
		// Placed at the bottom with the title's size: y = dialogHeight - scale(20) - title height;
		// e.g. if dialogHeight is 200, scale(20) gives 20 and the title is 30 high, then y is 150.
		licenseLabel.setBounds( scale( 20 ), dialogHeight - scale( 20 ) - titleSize.height, titleSize.width, titleSize.height );
		controls.add( licenseLabel );

		StringBuilder aboutText = new StringBuilder();
		aboutText.append( StringTable.decode( "bCJ3bvWpLCJWigxALCJYhUE}@" ) );

		String[] section = { 
				Messages.getString( StringTable.decode( "wvJZweWoEkwmOUOs|hK@@" ) ) + StringTable.decode( "BcB2@" ) + ProductInfo.VERSION
				+ StringTable.decode( "EjEP3" ) + ChessUtils.capitalize( Messages.getString( session.getPreferences().getTheme() ) )
		};
		// Sections appear in the text in the order they are appended; each is wrapped by
		// appendSection.
		appendSection( aboutText, section );

		section = new String[] {
				Messages.getString( StringTable.decode( "JvOYgwJ0ZenW5wx>dew1@" ) ) + StringTable.decode( "BcB2@" ) + ChessUtils.formatTemplate( AppInfo.getTitle(), ProductInfo.ASSET_KEY )
		};
		appendSection( aboutText, section );

		// Copyright
		section = new String[] {
				Messages.getString( StringTable.decode( "xeJBZwWLcvxWiwnWKvWshvwh@" ) ) + StringTable.decode( "=cK@@" ),
				StringTable.decode( "xSn>eUxKrSn>eUxKr" ) + ChessUtils.formatTemplate( AppInfo.getTitle(), "&copy; Jan Nov\u00e1k" ),
				Messages.getString( StringTable.decode( "ehWweeeBdUWJUwJOI" ) ) + StringTable.decode( "=cB2@" ),
				StringTable.decode( "USn>eUxKrSn>eUxKr" )
						+ ChessUtils.formatTemplate( StringTable.decode( "5dwOUwZ6gWWs1vBYhew+>dOZXw}UDdOBiR}m5" ),
						StringTable.decode( "wq}sheezMVws3vMJEeWBuEMoEwSzvdSX@" ) )
						+ StringTable.decode( "KSn>eUxKrSn>eUxKr" )
						+ ChessUtils.formatTemplate( StringTable.decode( "WdJLuwlReWO0ivmwYwOLeeMszeg+{Wg+ew&@@" ),
						StringTable.decode( "WRg0kexKnVJWkvJ+igRs3dOXUdO+h" ) ),
				Messages.getString( StringTable.decode( "veMoKgJ+YhnB{vSWkdx>vvwsm" ) ) + StringTable.decode( "2cB2@" ),
				StringTable.decode( "xSn>eUxKrSn>eUxKr" ) + "&copy; K. Dvo\u0159\u00e1kov\u00e1" + StringTable.decode( "xSn>eUxKrSn>eUxKr" )
						+ ChessUtils.formatTemplate( StringTable.decode( "wgJo5elgkSO0kdw+vgS>iwOKUdngk" ), StringTable.decode( "qRMouvSgIqqgkqqoudOLhgeY5wJg@" ) ) 
		};
		appendSection( aboutText, section );
		aboutText.append( StringTable.decode( "eCBLKwezNCBLceJBOC|AuwSBUeVP@" ) );

		final JEditorPane aboutPane = createEditorPane( aboutText.toString(), BuildInfo.VERSION );
		aboutPane.setForeground( Color.BLACK );
		final JScrollPane aboutScrollPane = createScrollPane( aboutPane, true, false );

		// Narrow the scroll pane to leave room for the buttons
		aboutScrollPane.setBounds( aboutScrollPane.getX(), aboutScrollPane.getY(),
				aboutScrollPane.getWidth() - scale( 20 ) - scale( 110 ), aboutScrollPane.getHeight() );
		controls.add( aboutScrollPane );

		// Despite its name, this upper button closes the dialog through DialogObserver with no
		// follow-up callback.
		final JButton prevButton = createRightButton();
		prevButton.setText( Messages.getString( Messages.OK_KEY ) );
		prevButton.addActionListener( new AboutOkListener( this ) );
		controls.add( prevButton );

		// The lower button only asks the session to show its document; its listener does not close
		// the dialog itself.
		final JButton nextButton = createRightLowerButton();
		nextButton.setText( Messages.getString( StringTable.decode( "+wx++keZbwW+Nhwh@" ) ) );
		nextButton.addActionListener( new AboutCloseListener( this ) );
		controls.add( nextButton );

		return controls;
	}

	/**
	 * Writes an opening marker, each entry followed by a separator, then a closing marker; an
	 * empty array yields only the two markers.
	 */
	private static void appendSection( final StringBuilder about, final String[] entries ) {
		about.append( StringTable.decode( "4ce}4" ) );
		for ( int i = 0; i < entries.length; i ++ ) {
			about.append( entries[ i ] );
			about.append( StringTable.decode( "JYJJLCbM@" ) );
		}
		about.append( StringTable.decode( "ccVLpcA@@" ) );
	}
}
