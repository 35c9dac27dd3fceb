package net.selvobex.sachy;

import java.awt.Font;
import java.awt.Rectangle;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Scroll pane holding the list of moves played thus far. It listens for
 * changes to {@link SettingKeys#confirmKey} and resizes itself accordingly.
 */
final class ListScrollPane extends JScrollPane implements Observer {

    private ChessApp app;
    private Rectangle normalBounds;
    private Rectangle flaggedBounds;

    final MoveList listView = new MoveList(this);

    ListScrollPane() {
        getViewport().setOpaque(false);
    }

    /**
     * Must be called before setBoundsFor, because updateBounds reads app.
     */
    final void bind(ChessApp app) {
        this.app = app;
        listView.bind(app);
        this.app.getSettings().addObserver(this);
        setViewportView(listView);
    }

    /**
     * Both rectangles must be set before the confirm setting first changes, or update passes null
     * to setBounds.
     */
    final void setBoundsFor(final Rectangle flaggedBounds,
            final Rectangle normalBounds) {

        this.flaggedBounds = flaggedBounds;
        this.normalBounds = normalBounds;
        updateBounds();
    }

    @Override
    public final void setFont(final Font font) {
        super.setFont(font);
        if (listView != null) {
            /*
             * This is to avoid an NPE on startup, can be called before listView
             * has been initialized in constructor
             */
            listView.setFont(font);
        }
    }

    @Override
    public final void update(final Observable o, final Object arg) {
        if (SettingKeys.confirmKey.equals(arg)) {
            updateBounds();

            /* Refresh the viewport view */
            setViewportView(listView);
        }
    }

    private void updateBounds() {
        Settings settings = app.getSettings();
        if (settings.getBoolean(SettingKeys.confirmKey)) {
            /*
             * The list is being shown with the history text area below it
             */
            setBounds(flaggedBounds);
        } else {
            /* The list is being shown standalone */
            setBounds(normalBounds);
        }
        // The refresh is queued on the event thread, so it runs after the current event, once the
        // new bounds are in place.
        SwingUtilities.invokeLater(new ListRefreshTask(this));
    }
}
