package net.selvobex.sachy;

import java.awt.Font;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The main variation of the running search, shown while its setting is on.
 */
final class VariationScrollPane extends JScrollPane implements Observer {
    private final JTextArea text = new JTextArea();
    private Game game;
    private List shown;

    VariationScrollPane() {
        text.setEditable(false);
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        text.setOpaque(false);
        // Together with the non-opaque viewport, the window background shows through.
        text.setBackground(Colors.TRANSPARENT);
        text.setSelectionColor(Colors.GRAY_TRANSLUCENT);
        getViewport().setOpaque(false);
        setViewportView(text);
    }

    final void setGame(Game game) {
        this.game = game;
        // The pane observes both the settings and the current state; update tells them apart by
        // the source.
        game.getSettings().addObserver(this);
        game.getRuntime().getCurrentState().addObserver(this);
        // Visibility starts from the setting, and later changes arrive through update.
        setVisible(game.getSettings().getBoolean("show_main_variation"));
    }

    @Override
    public final void setFont(Font font) {
        super.setFont(font);
        // The JScrollPane constructor can set the font before the field initialisers run, so text
        // may still be null here.
        if (text != null) {
            text.setFont(font);
        }
    }

    @Override
    public final void update(Observable o, Object arg) {
        // Setting changes for other keys are ignored.
        if (o == game.getSettings()) {
            if ("show_main_variation".equals(arg)) {
                setVisible(game.getSettings().getBoolean("show_main_variation"));
            }
            return;
        }
        GameState state = game.getRuntime().getCurrentState();
        // An Integer 0 argument clears the line, and the state is still read after it.
        if (Integer.valueOf(0).equals(arg)) {
            shown = null;
            text.setText("");
        }
        List variation = state.getVariation();
        // Nothing is drawn while suspended, when the variation is empty, or when it equals the
        // shown one.
        if (state.isSuspended() || variation.isEmpty() || variation.equals(shown)) {
            return;
        }
        // The shown list is kept so that the next update can compare against it with equals.
        shown = variation;
        StringBuilder line = new StringBuilder();
        for (Object move : game.getHistory().formatMoves(variation, state.getPly())) {
            line.append(move).append(' ');
        }
        text.setText(line.toString().trim());
        // Moves the caret back so that the wrapped text is shown from its start.
        text.setCaretPosition(0);
    }
}
