package net.selvobex.sachy;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JTextArea;

final class MoveTextArea extends JTextArea implements Observer {

	private List lastMoves = new ArrayList();

	private int lastCount;

	private SearchStatus model;

	private AbstractGame formatter;

	MoveTextArea() {
	}

	/**
	 * update reads model and formatter, which are set here. The area also becomes read-only and
	 * transparent.
	 */
	final void bind( final ChessController session ) {
		ChessUtils game = session.getSession();
		model = game.getProgress();
		model.addObserver( this );
		formatter = session.getGame();

		setEditable( false );
		setBackground( Colors.transparent );
		setSelectionColor( Colors.translucentGray );
		setOpaque( false );
	}

	@Override
	public final void update( final Observable observable, final Object target ) {
		if ( model.isStopped() ) {
			setText( StringTable.decode( "2" ) );
			return;
		}

		if ( model.isRunning() && !model.isCancelled() ) {
			final List moves = model.getPrincipalVariation();
			if ( moves != null && moves.size() > 0 ) {
				final int actualLimit = model.getThinkTimeLimit();
				// Skips the redraw when the variation and the limit both equal what is already
				// shown.
				if ( lastMoves.equals( moves ) && lastCount == actualLimit ) {
					return;
				}

				// translate moves to appropriate notation
				boolean complete = true;
				StringBuilder builder = new StringBuilder();
				// Written in reverse, so the last move of the variation is on the first line.
				for ( int i = moves.size() - 1; i >= 0; i -- ) {
					final List notation = formatter.filterRecorded( moves.subList( i, i + 1 ), actualLimit );
					if ( notation != null ) {
						builder.append( (String) notation.get( 0 ) );
					} else {
						complete = false;
						break;
					}
					builder.append( StringTable.decode( "Fj<@@" ) );
					builder.append( ( (BoardMove) moves.get( i ) ).notation );
					if ( i > 0 ) {
						builder.append( "\n" );
					}
				}

				if ( complete ) {
					lastMoves = moves;
					lastCount = actualLimit;
					setText( builder.toString() );
					setCaretPosition( 0 );
				}
			}
			return;
		}
	}
}
