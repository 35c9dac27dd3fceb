package net.selvobex.sachy;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

final class PromotionPanel extends JPanel {

    final PromotionDialog owner;

    PromotionPanel(PromotionDialog owner) {
        super();
        this.owner = owner;
        addMouseListener(new PromotionMouseListener(this)); // neuen listener auf dieses Panel hinzufügen
    }

    /**
     * Draws the kinds from knight up to, but not including, king. Cell i - 1 starts at x = (i - 1)
     * * scale(50) * 2.
     */
    @Override
    protected final void paintComponent(Graphics g) {
        g.setColor(Colors.beigeTranslucent);
        g.fillRect(0, 0,
            getWidth(), getHeight()
        );
        for (int i = PieceKind.knight.ordinal(); i < PieceKind.king.ordinal(); i++) {
            BoardPiece promotionPiece = new BoardPiece(PieceKind.values()[i],
                                          owner.color
            );
            g.drawImage((Image) BoardView.imageCaches[BoardPanel.getScaleIndex() + 2].get(promotionPiece.toString()), // image auf Panel malen abhaengig von skalierung
                (i - 1) * AbstractDialog.scale(50) << 1, 0, this);
        }
    }
}
