package net.selvobex.sachy;

import java.awt.Font;

import javax.swing.JScrollPane;

final class HistoryScrollPane extends JScrollPane {

	private final MoveTextArea textArea = new MoveTextArea();

	HistoryScrollPane() {
		setViewportView( textArea );
		setOpaque( false );
		getViewport().setOpaque( false );
		setBackground( Colors.transparent );
	}

	final void bind( final ChessController session ) {
		textArea.bind( session );
	}

	@Override
	public final void setFont( final Font font ) {
		// The superclass constructor may call setFont before textArea is initialised, hence the
		// null check.
		if ( textArea != null ) {
			textArea.setFont( font );
		}
	}
}
