package net.selvobex.sachy;

import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

/**
 * Boardwide ComponentListener that will listen for window resizes and check if
 * the displayed size is too small.
 */
final class BoardResizeListener implements ComponentListener {

    /** The root game. */
    final Game owner;

    private GamePanel board;

    /**
     * Create a new listener for resizes.
     * @param board the main panel, needed to calculate sizes
     * @param app the root game
     */
    BoardResizeListener(GamePanel board, Game app) {
        this.board = board;
        owner = app;
    }

    public final void componentShown(ComponentEvent e) {
    }

    /**
     * Listen for window resizes, check if the size is too small and show a
     * warning to the user if appropriate.
     */
    public final void componentResized(ComponentEvent e) {
        // The check uses the unscaled base size, so the warning appears only when even the 1:1
        // layout does not fit, whatever the current scale.
        Dimension minSize = board.computeMinimumSize();
        if (board.getWidth() < minSize.width || board.getHeight() < minSize.height) {
            String dialogTitle = MessageBundle.getBundle().getString("title_resolution_low");
            String text;
            boolean st = board.isShowTaken();
            if (st) {
                // With captured pieces shown, the text is formatted with the OK button label,
                // since accepting switches to the smaller layout.
                text = String.format(MessageBundle.getBundle().getString("text_resolution_low_captured"), MessageBundle.getBundle().getString("button_ok"));
            } else {
                text = MessageBundle.getBundle().getString("text_resolution_low");
            }

            // Without captured pieces the dialog gets no callback, because the 800x500 base size
            // is already the smaller one.
            ResolutionDialogCallback callback= null;
            if (st) {
                callback = new ResolutionDialogCallback(this);
            }
            
            owner.showMessage(new ErrorInfo(callback, dialogTitle, text, null, false));
        }
    }

    public final void componentMoved(ComponentEvent e) {
    }

    public final void componentHidden(ComponentEvent e) {
    }

}
