package net.selvobex.sachy;

import java.awt.Font;

import javax.swing.JScrollPane;

/**
 * A scroll pane with a move list and a transparent background.
 */
final class MoveListScrollPane extends JScrollPane {
    private final MoveListTextArea text;

    MoveListScrollPane() {
        super();
        text = new MoveListTextArea((byte) 0);
        setViewportView(text);
        // Both the pane and its viewport must be non-opaque for the background to show through.
        setOpaque(false);
        getViewport().setOpaque(false);
        setBackground(ColorTheme.transparent);
    }

    final void setGame(final ChessApp game) {
        text.setGame(game);
    }

    public final void setFont(final Font font) {
        // The JScrollPane constructor can call setFont before text is assigned, so null is
        // expected then.
        if (text != null) {
            text.setFont(font);
        }
    }
}
