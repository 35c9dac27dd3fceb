package net.selvobex.sachy;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.text.JTextComponent;

final class InfoDialog extends AbstractDialog {

	final MenuItem item;

	private InfoDialog( final MenuItem item, final JFrame parentFrame ) {
		// A checked item gets the larger size argument 165 instead of 110.
		super( parentFrame, item.isChecked() ? 165 : 110 );

		this.item = item;
	}

	@Override
	final String getHeading() {
		return StringTable.decode( "=UO0puW+AvA@@" );
	}

	static InfoDialog create( final ChessController session, final MenuItem item, final JFrame parentFrame ) {
		InfoDialog result = new InfoDialog( item, parentFrame );
		result.initialize();
		// Added after initialize so that closing the window runs the item's action once, as
		// guarded in DialogCloseListener.
		result.addWindowListener( new DialogCloseListener( result ) );
		return result;
	}

	@Override
	final List getControls() {
		List controls = new ArrayList();

		final JLabel titleLabel = createLabel( item.getTitle(), Color.WHITE );
		controls.add( titleLabel );

		final String iconName = item.getIcon();

		// With an icon name the subtitle goes to an editor pane together with that icon name;
		// without one it goes to a plain text area.
		final JTextComponent infoPane
				= iconName != null ? createEditorPane( item.getSubtitle(), iconName ) : createTextArea( item.getSubtitle() );
		infoPane.setForeground( Color.BLACK );

		final JScrollPane scrollPane = createScrollPane( infoPane, true, false );
		controls.add( scrollPane );

		final JButton button = createCenterButton();
		button.addActionListener( new CloseButtonListener( this ) );
		controls.add( button );

		return controls;
	}
}
