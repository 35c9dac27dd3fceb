package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BlackToggleListener implements ActionListener
{
	private EditBoardDialog dialog;
	
	BlackToggleListener(EditBoardDialog dialog)
	{
		this.dialog=dialog;
	}

	/**
	 * Keeps the two side toggles exclusive: white is selected exactly when black is not.
	 */
	public final void actionPerformed(ActionEvent arg0)
	{
		dialog.whiteToggle.setSelected(!dialog.blackToggle.isSelected());
		dialog.repaint();
	}
}
