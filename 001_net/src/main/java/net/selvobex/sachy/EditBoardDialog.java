package net.selvobex.sachy;

import java.awt.Color;
import java.awt.Image;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;

/**
 * Dialog that sets the move number and the side to move. Its name depends on the side selected at
 * the moment.
 */
final class EditBoardDialog extends ModalDialog
{
	final Game game;
	final JToggleButton whiteToggle=new JToggleButton();
	final JToggleButton blackToggle=new JToggleButton();
	
	EditBoardDialog(Game game,JFrame parent)
	{
		super(parent,110);
		this.game=game;
		initLayout();
	}

	/**
	 * The name follows the selected toggle, so it can change while the dialog is open.
	 */
	final String getDialogName()
	{
		return "edit_"+selectedColor().toString();
	}

	final List createComponents()
	{
		List components=new ArrayList();
		Color fontColor=Color.BLACK;
		JLabel label=createLabel(MessageBundle.getBundle().getString("label_move_number"),fontColor);
		components.add(label);
		// Centres a 300-pixel row: the spinner at left (100 wide), the white toggle at +150 and
		// the black toggle at +250, each 50 wide.
		int left=(dialogWidth-300)/2;
		whiteToggle.addActionListener(new WhiteToggleListener(this));
		whiteToggle.setSelected(game.getState().getTurn()==PieceColor.white);
		whiteToggle.setSize(50,50);
		ImageIcon icon=new ImageIcon((Image)styleCache.get(PieceColor.white.toString()));
		whiteToggle.setIcon(icon);
		whiteToggle.setLocation(left+150,dialogHeight/2-25);
		components.add(whiteToggle);
		blackToggle.addActionListener(new BlackToggleListener(this));
		blackToggle.setSelected(game.getState().getTurn()==PieceColor.black);
		blackToggle.setSize(50,50);
		icon=new ImageIcon((Image)styleCache.get(PieceColor.black.toString()));
		blackToggle.setIcon(icon);
		blackToggle.setLocation(left+250,dialogHeight/2-25);
		components.add(blackToggle);
		JSpinner numberSpinner=new JSpinner();
		numberSpinner.setBounds(left,dialogHeight/2-25,100,50);
		numberSpinner.setFont(getTitleFont());
		// Integer halving: a value of 0 or 1 shows move 1, and 4 or 5 shows move 3.
		int selectedMove=(game.getState().redo()/2)+1;
		numberSpinner.setModel(new SpinnerNumberModel(selectedMove,1,9999,1));
		UiUtils.styleSpinnerEditor(numberSpinner);
		components.add(numberSpinner);
		JButton confirmButton=createLeftButton();
		confirmButton.addActionListener(new MoveNumberApplyListener(this,numberSpinner));
		components.add(confirmButton);
		JButton cancelButton=createCancelButton((Runnable)null);
		components.add(cancelButton);
		JPanel highlight=createHighlightPanel(confirmButton,cancelButton,10);
		components.add(highlight);
		return components;
	}
	
	final PieceColor selectedColor()
	{
		// Black is chosen only when its toggle is selected. If neither toggle is selected, white
		// is returned.
		return (blackToggle.isSelected())?PieceColor.black:PieceColor.white;
	}
}
