package net.selvobex.sachy;

import java.awt.Color;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JProgressBar;

/**
 * An abstract progress bar.
 * <p/>
 * An observing and responding progress bar.
 */
abstract class AbstractProgressBar extends JProgressBar implements Observer {

    /** Game state */
    protected GameState model;
    /** A flag for visibility for 100% progress */
    private boolean wasFull = false;
    /** Zero constant */
    private static final Integer ZERO = new Integer(0);

    /**
     * The bar starts hidden and non-opaque. Its gray foreground uses alpha 128, so it is half
     * transparent.
     */
    AbstractProgressBar() {
        super(JProgressBar.HORIZONTAL);
        // invisible on start
        this.setVisible(false);
        this.setOpaque(false);
        Color foreground = Color.GRAY;
        this.setForeground(new Color(foreground.getRed(), foreground.getGreen(),
                foreground.getBlue(), 128));
        this.setUI(new BlackProgressBarUI(this));
    }

    @Override
    public void update(Observable observer, Object arg) {
        int progress = this.getProgress();
        if (progress == -1) {
            // hide immediately
            this.setVisible(false);
            return;
        }
        if (progress == -2) {
            // leave the bar unchanged
            return;
        }
        boolean visible = true;
        if (model.isInitializing()) {
            this.setString(MessageBundle.getBundle().getString("msg_init"));
        } else {
            this.setString(null);
            if (!ZERO.equals(arg) && !(model.isDone() && this.wasFull)) {
                if (progress != 100) {
                    this.wasFull = false;
                }
            } else {
                visible = !this.wasFull;
                this.wasFull = true;
            }
        }
        this.setVisible(visible);
        this.setValue(progress);
        this.setIndeterminate(false);
    }

    /**
     * Gets progress in percentage or some reserved value:
     * -1 ... hides the bar
     * -2 ... leaves the bar unchanged
     */
    abstract int getProgress();

    /**
     * Must be called before the first update, since update() reads the model.
     */
    final void bindModel(GameState model) {
        this.setStringPainted(true);
        this.model = model;
        this.model.addObserver(this);
        this.setMaximum(100);
    }
}
