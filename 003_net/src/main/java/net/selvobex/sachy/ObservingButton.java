package net.selvobex.sachy;

import java.util.Observer;

import javax.swing.JButton;

@SuppressWarnings("serial")
abstract class ObservingButton extends JButton implements Observer
{
	private ChessApp game;

	ObservingButton()
	{
		// Starts disabled; only a later update, such as ConditionalButton's, turns it on.
		setEnabled(false);
		setBackground(ColorTheme.transparent);
		setOpaque(false);
	}

	protected void setGame(ChessApp game)
	{
		this.game = game;
	}

	final ChessApp getGame()
	{
		return game;
	}

}
