package net.selvobex.sachy;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

final class PromotionBoardPanel extends JPanel
{
	final PromotionDialog dialog;
	

	PromotionBoardPanel(PromotionDialog dialog)
	{
		super();
		this.dialog=dialog;
		addMouseListener(new BoardClickListener(this));
	}

	protected final void paintComponent(Graphics g)
	{
		g.setColor(Colors.BEIGE_TRANSLUCENT);
		g.fillRect(0,0,getWidth(),getHeight());
		// Draws from knight up to, but not including, king. The tile for ordinal i starts at
		// (i-1)*100, so ordinal 1 is at x=0.
		for(int i=PieceKind.knight.ordinal();i<PieceKind.king.ordinal();i++)
		{
			ImageKey piece=new ImageKey(PieceKind.values()[i],dialog.color);
			g.drawImage((Image)AbstractBoardPanel.images100.get(piece.getKey()),(i-1)*50<<1,0,this);
		}
	}
}
