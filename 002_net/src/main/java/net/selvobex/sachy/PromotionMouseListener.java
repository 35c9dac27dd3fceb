package net.selvobex.sachy;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PromotionMouseListener
        extends MouseAdapter {

    private PromotionPanel promotionPanel;

    PromotionMouseListener(PromotionPanel promotionPanel) {
        super();
        this.promotionPanel = promotionPanel;
    }

    /**
     * Inverse of PromotionPanel's drawing offset. Each cell is scale(50) << 1 wide, so x 0 to 99
     * maps to ordinal 1 if scale(n) were n.
     */
    @Override
    public final void mousePressed(MouseEvent mouseEvent) {
        int mouseX = mouseEvent.getX();
        int selectIndex = mouseX
                / (AbstractDialog.scale(50) << 1) + 1;
        BoardMove promotion = promotionPanel.owner.square.getPromotion(PieceKind.values()[selectIndex]);
        promotionPanel.owner.app.handleMove(promotion);
        // Closes the dialog only after the move has been handed on.
        DialogObserver.setCurrentWindow(
            promotionPanel.owner,
            null
        );
    }
}
