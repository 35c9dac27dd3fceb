package net.selvobex.sachy;

import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

/**
 * Posts a notice when the panel is resized below its unscaled minimum size.
 */
final class BoardResizeListener implements ComponentListener {

    private BoardPanel board;
    final ChessController app;

    BoardResizeListener(BoardPanel board, ChessController app) {
        this.board = board;
        this.app = app;
    }

    public final void componentShown(ComponentEvent event) {
    }

    /**
     * Runs on every resize event; each event that leaves either dimension under the minimum posts
     * a new notice.
     */
    public final void componentResized(ComponentEvent event) {
        Dimension minSize = board.computeMinimumSize();
        if(board.getWidth() < minSize.width || board.getHeight() < minSize.height) {
            boolean expanded = board.isExpanded();
            String title = Messages.getString(StringTable.decode("MhWwAeWWDvOW5eJmmhWwueMLhexX@"));
            String message = expanded ?
                    String.format(Messages.getString(StringTable.decode("eeRO1eRYeEw3dgWOhdwYEKJBde}YjZwZhewU>E&@@")), Messages.getString(StringTable.decode("UeesQkxUOwnU|"))) :
                    Messages.getString(StringTable.decode("1hw>Ohgs5gnB1ee>mwOsudWO1U&@@"));
            // Only the expanded-view notice gets a SwingStyles built from this listener; the
            // reduced-view notice passes null.
            SwingStyles swingStyles = null;
            if(expanded) {
            	swingStyles = new SwingStyles(this);
            }
            MenuItem info = new MenuItem(swingStyles, title, message, null, false);
            this.app.showScreen(info);
        }
    }

    public final void componentMoved(ComponentEvent event) {
    }

    public final void componentHidden(ComponentEvent event) {
    }
}
