package net.selvobex.sachy;

import javax.swing.JFrame;

/**
 * Dialog base that holds the ChessApp; every subclass passes 300 and 450 to BaseDialog.
 */
abstract class GamePanel extends BaseDialog
{
	final ChessApp game;

	GamePanel(ChessApp game, JFrame parent)
	{
		super(parent, 300, 450);
		this.game = game;
	}
}
