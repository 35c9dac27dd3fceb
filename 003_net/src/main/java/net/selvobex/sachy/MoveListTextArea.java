package net.selvobex.sachy;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JTextArea;

/**
 * Text area listing the moves, the last one on the first row.
 */
final class MoveListTextArea extends JTextArea implements Observer {
    private GameState history;
    private List lastMoves = new ArrayList();
    private BoardPosition notation;
    private int lastCount;

    private MoveListTextArea() {
        super();
    }

    final void setGame(final ChessApp game) {
        history = game.getUi().getState();
        history.addObserver(this);
        notation = game.getGame();
        setEditable(false);
        setBackground(ColorTheme.transparent);
        setSelectionColor(ColorTheme.selection);
        setOpaque(false);
    }

    /**
     * Once the game is completed, updates are ignored and the last list stays shown.
     */
    public final void update(final Observable observable, final Object object) {
        if (history.isCompleted()) {
            return;
        }
        final List moves;
        // A null or empty move list leaves the text unchanged.
        if ((moves = history.getMoves()) != null && moves.size() > 0) {
            final int step = history.getStep();
            // The text is rebuilt only when the move list or the step has changed.
            if (!lastMoves.equals(moves) || lastCount != step) {
                lastMoves = moves;
                lastCount = step;
                
                final StringBuilder builder = new StringBuilder();
                // Newest move first, one per line, with no trailing newline.
                for (int i = moves.size() - 1; i >= 0; i--) {
                    builder.append((String) notation.toNotation(moves.subList(i, i + 1), step).get(0));
                    builder.append(PropertyStore.decodeText("DDF=="));
                    builder.append(((Path) moves.get(i)).getKind());
                    if (i > 0) {
                        builder.append("\n");
                    }
                }
                setText(builder.toString());
                // Moving the caret to the start keeps the newest move in view.
                setCaretPosition(0);
            }
        }
    }

    MoveListTextArea(final byte b) {
        this();
    }
}
