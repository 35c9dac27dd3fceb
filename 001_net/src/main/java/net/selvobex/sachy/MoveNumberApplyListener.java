package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JSpinner;

final class MoveNumberApplyListener implements ActionListener
{
	private EditBoardDialog dialog;
	private JSpinner moveSpinner;
	
	MoveNumberApplyListener(EditBoardDialog dialog, JSpinner moveSpinner)
	{
		this.dialog=dialog;
		this.moveSpinner=moveSpinner;
	}

	public final void actionPerformed(ActionEvent arg0)
	{
		int selectedMove=dialog.game.getState().redo();
		int newMove=(Integer)moveSpinner.getValue();
		PieceColor selectedTurn=dialog.selectedColor();
		// Converts the move number to (n-1)*2, plus 1 for black. Move 3 with black gives 5, the
		// inverse of the dialog's display.
		newMove=(newMove-1)<<1;
		if(selectedTurn==PieceColor.black) newMove++;
		// Nothing is navigated when the target equals the current value.
		if(newMove!=selectedMove) dialog.game.goToPly(newMove);
		DialogManager.showWindow(dialog,null);
	}
}
