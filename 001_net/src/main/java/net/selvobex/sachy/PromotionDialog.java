package net.selvobex.sachy;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

final class PromotionDialog extends ModalDialog
{
	final Game game;
	final PieceColor color;
	final BoardMove move;
	
	PromotionDialog(Game game,ModelHolder moveHolder,JFrame parent)
	{
		super(parent,110);
		this.game=game;
		move=moveHolder.getModel();
		// The colour is taken from the piece on the move's origin square, so that square must be
		// occupied.
		color=game.getState().getSquare(move.fromFile,move.fromRank).getSide();
		initLayout();
	}

	final String getDialogName()
	{
		return "promotion_"+color.toString();
	}

	final List createComponents()
	{
		List components=new ArrayList();
		Color fontColor=Color.BLACK;
		// The text colour follows the promoting side: white text for black, black text for white.
		if(color==PieceColor.black) fontColor=Color.WHITE;
		JLabel label=createLabel(MessageBundle.getBundle().getString("label_promotion"),fontColor);
		components.add(label);
		JTextArea text=createTextArea(MessageBundle.getBundle().getString("problem_select_promotion"));
		text.setForeground(fontColor);
		JScrollPane scroll=createScrollPane(text,false,true);
		components.add(scroll);
		
		PromotionBoardPanel boardView=new PromotionBoardPanel(this);
		// A centred 400x100 strip of four 100-pixel tiles, matching BoardClickListener's x/100
		// mapping.
		boardView.setBounds((dialogWidth-400)/2,(dialogHeight-100)/2,400,100);
		components.add(boardView);
		return components;
	}
}
