package net.selvobex.sachy;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;

final class PromotionDialog extends AbstractDialog {

    final ChessController app;
    final BoardMove square;
    final PieceColor color;

    /**
     * color is taken from the piece on the move's square and fixes both text and piece colour.
     */
    private PromotionDialog(ChessController app, MoveEvent event,
            JFrame owner) {
        super(owner, 495, 330);
        this.app = app;
        square = event.getMove();
        color = app.getGame().getPiece(square.fileIndex,
                                       square.rankIndex
        ).getColor();
    }

    static
    PromotionDialog create(ChessController app, MoveEvent event,
            JFrame owner) {
        PromotionDialog promotionPanel = new PromotionDialog(app, event,
                                                             owner
        );
        promotionPanel.initialize();
        return promotionPanel;
    }

    @Override
    final
    List getControls() {
        List controls = new ArrayList();
        Color textColor = Color.BLACK;
        // Text is drawn white for white pieces and black otherwise.
        if (color == PieceColor.white) {
            textColor = Color.WHITE;
        }

        JLabel question = createLabel(Messages.getString(StringTable.text(
            "vvw>dwOJKheYAvnBOenB5"
            )),
            textColor
        );
        controls.add(question);

        JTextArea descriptionArea = createTextArea(Messages.getString(StringTable.text(
            "jeW+vEOZYwg3udwZYEJsjeW+vww31gw3e"
            )));
        descriptionArea.setForeground(textColor);
        controls.add(createScrollPane(descriptionArea,
                                      false, true
        ));

        PromotionPanel choicePanel = new PromotionPanel(this);
        // Four cells of scale(50) << 1 each. If scale(n) were n the panel is 400 by 100, at x =
        // (495 - 400) / 2 = 47, y = (330 + 50) / 2 = 190.
        choicePanel.setBounds((dialogWidth - (4 * scale(50) << 1))
                / 2,
            (dialogHeight + scale(50)) / 2,
            4 * scale(50) << 1, scale(50) << 1);
        controls.add(choicePanel);

        return controls;
    }

    @Override
    final
    String getHeading() {
        return StringTable.text("wUnmOhxwNvxwMz<@@"
        ) + color.toString();
    }
}
