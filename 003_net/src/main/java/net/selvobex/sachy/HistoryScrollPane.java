package net.selvobex.sachy;

import java.awt.Font;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JScrollPane;

/**
 * Scroll pane holding a descriptive history of moves played thus far.
 */
final class HistoryScrollPane extends JScrollPane implements Observer {

    private ChessApp app;
    private final HistoryTextArea historyArea = new HistoryTextArea();

    HistoryScrollPane() {
        setViewportView(historyArea);
        getViewport().setOpaque(false);
    }

    /**
     * Must be called before the first settings change, because update and updateVisibility read
     * app, which is null until then.
     */
    final void bind(ChessApp app) {
        this.app = app;
        historyArea.bind(app);
        this.app.getSettings().addObserver(this);
        updateVisibility();
    }

    @Override
    public final void setFont(final Font font) {
        super.setFont(font);
        if (historyArea != null) {
            /*
             * This is to avoid an NPE on startup, can be called before
             * historyArea has been initialized in constructor
             */
            historyArea.setFont(font);
        }
    }

    @Override
    public final void update(final Observable o, final Object arg) {
        // Reacts only to the confirm setting; other setting changes leave the visibility alone.
        if (SettingKeys.confirmKey.equals(arg)) {
            updateVisibility();
        }
    }

    /**
     * Shown only while the confirm setting is on. ListScrollPane switches to its flagged bounds on
     * the same setting, leaving room for this pane.
     */
    private void updateVisibility() {
        setVisible(app.getSettings().getBoolean(SettingKeys.confirmKey));
    }
}
