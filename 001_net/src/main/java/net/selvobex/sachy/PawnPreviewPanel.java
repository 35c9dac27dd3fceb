package net.selvobex.sachy;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

final class PawnPreviewPanel extends JPanel
{
	private PieceColor color;
	
	PawnPreviewPanel()
	{
		super();
	}

	final void setColor(PieceColor value)
	{
		color=value;
	}
	
	public final void paint(Graphics g)
	{
		// Nothing is drawn until images32 is loaded. The colour must be set before painting, since
		// color.toString() is called.
		if(AbstractBoardPanel.images32!=null) g.drawImage((Image)AbstractBoardPanel.images32.get("pawn-"+color.toString()),0,0,this);
	}
}
