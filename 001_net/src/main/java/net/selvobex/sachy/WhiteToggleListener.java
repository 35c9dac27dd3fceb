package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WhiteToggleListener implements ActionListener
{
	private EditBoardDialog dialog;
	
	WhiteToggleListener(EditBoardDialog dialog)
	{
		this.dialog=dialog;
	}

	/**
	 * Mirror of BlackToggleListener: black is selected exactly when white is not.
	 */
	public final void actionPerformed(ActionEvent arg0)
	{
		dialog.blackToggle.setSelected(!dialog.whiteToggle.isSelected());
		dialog.repaint();
	}
}
