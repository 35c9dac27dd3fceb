package net.selvobex.sachy;

import java.awt.Font;

import javax.swing.JScrollPane;

final class MoveListScrollPane extends JScrollPane {
    private final MoveTextArea textArea = new MoveTextArea();

    MoveListScrollPane() {
        super();
        setViewportView(textArea);
        setOpaque(false);
        // The viewport is made non-opaque too, or it would paint over the transparent background.
        getViewport().setOpaque(false);
        setBackground(Colors.TRANSPARENT);
    }

    /**
     * The text area only starts observing the game state once a game is bound.
     */
    final void setGame(Game game) {
        textArea.bind(game);
    }

    @Override
    public final void setFont(Font font) {

        // setFont is called by the super constructor before instance initializers have run
        if (textArea != null) {
            textArea.setFont(font);
        }
    }
}
