package net.selvobex.sachy;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class BoardClickListener extends MouseAdapter
{
	private PromotionBoardPanel boardView;
	
	BoardClickListener(PromotionBoardPanel boardView)
	{
		this.boardView=boardView;
	}
	
	public final void mousePressed(MouseEvent arg0)
	{
		// Tiles are 100 px wide, as drawn by PromotionBoardPanel, so x=250 gives 250/100+1 =
		// ordinal 3.
		int x=(arg0.getX())/100+1;
		BoardMove newModel=boardView.dialog.move;
		newModel=newModel.withPromotion(PieceKind.values()[x]);
		boardView.dialog.game.makeMove(newModel);
		DialogManager.showWindow(boardView.dialog,null);
	}
}
