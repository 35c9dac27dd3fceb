package net.selvobex.sachy;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JTextArea;

final class MoveTextArea extends JTextArea implements Observer {
    private GameState game;
    private MoveFormatter formatter;
    private List lastMoves;

    MoveTextArea() {
        lastMoves = new ArrayList();
    }

    final void bind(Game instance) {
        game = instance.getSession().getGameState();
        game.addObserver(this);

        formatter = instance.getFormatter();
        setEditable(false);
        setBackground(Colors.TRANSPARENT);
        setSelectionColor(Colors.GRAY_TRANSLUCENT);
        setOpaque(false);
    }

    @Override
    public final void update(Observable observable, Object o) {
        // While suspended, updates are ignored and lastMoves keeps its older value.
        if (game.isSuspended()) {
            return;
        }

        List currentMoves = game.getMoveList();

        // A null or empty list leaves the existing text untouched, and an unchanged list skips the
        // rebuild.
        if ((currentMoves == null) || (currentMoves.size() <= 0) || lastMoves.equals(currentMoves)) {
            return;
        }

        lastMoves = currentMoves;

        StringBuilder buf = new StringBuilder();
        // Newest move first. Each move is formatted alone through a one-element subList, then its
        // score is appended.
        for (int i = currentMoves.size() - 1; i >= 0; i--) {
            buf.append(((String) formatter.format(currentMoves.subList(i, i + 1), game.getNotationStyle()).get(0)));
            buf.append(" ");
            buf.append(((BoardMove) currentMoves.get(i)).score);
            if (i > 0) {
                buf.append("\n");
            }
        }

        setText(buf.toString());
        // Scroll to the top so the newest move is visible.
        setCaretPosition(0);
    }
}
