package net.selvobex.sachy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JTextArea;

/**
 * Text area containing a descriptive list of moves played thus far.
 */
final class HistoryTextArea extends JTextArea implements Observer {

    private ChessApp app;

    private List shownMoves = new ArrayList();

    HistoryTextArea() {
        setEditable(false);
        setBackground(ColorTheme.transparent);
        setSelectionColor(ColorTheme.selection);
        setOpaque(false);
    }

    final void bind(final ChessApp app) {
        this.app = app;
        this.app.getUi().getHistoryModel().addObserver(this);
    }

    /**
     * When the history model is empty, nothing changes, and shownMoves keeps its previous value.
     */
    @Override
    public final void update(final Observable o, final Object arg) {
        if (app.getUi().getHistoryModel().isEmpty()) {
            return;
        }

        /*
         * Update only if the moves differ from those already shown.
         */
        List moves = app.getGame().findMoves(
                app.getUi().getHistoryModel().getSelectedKey());
        // List.equals compares the moves in order, so the same moves with a different move index
        // cause no redraw.
        if (moves != null && moves.size() > 0 && !moves.equals(shownMoves)) {
            shownMoves = moves;
            List formattedMoves = app.getGame().formatMoves(moves,
                    app.getUi().getHistoryModel().getMoveIndex());
            StringBuilder sb = new StringBuilder();
            // Counts the entries already on the current line. With four entries and no match the
            // result is two lines of two. With a matching first entry it is one line for that
            // entry, then two, then one.
            int lineBreaks = 0;

            /*
             * At most two entries per line; a matching first entry gets a line
             * of its own
             */
            int index = 0;
            for (Iterator i = formattedMoves.iterator(); i.hasNext();) {
                String move = (String) i.next();
                sb.append(move);
                if ((index == 0 && move.contains(PropertyStore.decodeText("+Xl+n")))
                        || lineBreaks == 1) {
                    if (index != formattedMoves.size() - 1) {
                        /* No line break after the last entry */
                        sb.append("\n");
                    }
                    lineBreaks = 0;
                } else {
                    sb.append(PropertyStore.decodeText("=DF=="));
                    lineBreaks++;
                }
                index++;
            }
            setText(sb.toString());
            // Scrolls back to the first line after each redraw.
            setCaretPosition(0);
        }
    }
}
