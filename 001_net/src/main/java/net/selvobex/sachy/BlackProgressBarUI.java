package net.selvobex.sachy;

import java.awt.Color;

import javax.swing.plaf.basic.BasicProgressBarUI;

/**
 * A progress bar UI with black text.
 */
final class BlackProgressBarUI extends BasicProgressBarUI {

    BlackProgressBarUI(AbstractProgressBar progressBar) {
        super();
    }

    /**
     * Text is black over both the filled and the unfilled part of the bar.
     */
    @Override
    protected final Color getSelectionBackground() {
        return Color.black;
    }

    @Override
    protected final Color getSelectionForeground() {
        return Color.black;
    }
}
