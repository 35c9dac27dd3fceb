package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

final class GameSetupListener implements ActionListener
{
	private NewGameDialog dialog;
	private JToggleButton twoPlayerModeButton;
	private JToggleButton whitePlayerIsUserButton;
	private JToggleButton blackPlayerIsUserButton;
	private JToggleButton startPlayerIsUserButton;
	
	GameSetupListener(NewGameDialog dialog, JToggleButton twoPlayerModeButton,JToggleButton whitePlayerIsUserButton,JToggleButton blackPlayerIsUserButton, JToggleButton startPlayerIsUserButton)
	{
		this.dialog=dialog;
		this.twoPlayerModeButton=twoPlayerModeButton;
		this.whitePlayerIsUserButton=whitePlayerIsUserButton;
		this.blackPlayerIsUserButton=blackPlayerIsUserButton;
		this.startPlayerIsUserButton=startPlayerIsUserButton;
	}

	public final void actionPerformed(ActionEvent arg0)
	{
		// The limit stays -1 when the clock is off. Otherwise minutes become seconds, so 5 gives
		// 300.
		int limit=-1;
		if(dialog.clockCheckBox.isSelected())
			limit=(Integer)dialog.minutesSpinner.getValue()*60;
		// The increment is read even when the clock is off.
		int increment=(Integer)dialog.secondsSpinner.getValue();
		PlayerType white,black;
		// The first selected button decides. In the last two branches exactly one side is
		// LocalUser: white when exactly one of the black and start buttons is selected.
		if(twoPlayerModeButton.isSelected())
			white=black=PlayerType.LocalUser;
		else if(whitePlayerIsUserButton.isSelected())
			white=black=PlayerType.LocalMachine;
		else if(blackPlayerIsUserButton.isSelected()^startPlayerIsUserButton.isSelected())
		{
			white=PlayerType.LocalUser;
			black=PlayerType.LocalMachine;
		}
		else
		{
			white=PlayerType.LocalMachine;
			black=PlayerType.LocalUser;
		}
		// Both sides get the same limit.
		GameSettings settings=new GameSettings(GameType.Classical,limit,limit,increment,white,black);
		dialog.gameModel.startGame(settings,dialog.side);
		DialogManager.showWindow(dialog,null);
	}
}
