package net.selvobex.sachy;

final class BlinkWindowTask implements Runnable {
    private MainWindow owner;

    BlinkWindowTask(final MainWindow owner) {
        super();
        this.owner = owner;
    }

    /**
     * Shows, hides and shows the frame again, so it always ends visible.
     */
    public final void run() {
        owner.getFrame().setVisible(true);
        owner.getFrame().setVisible(false);
        owner.getFrame().setVisible(true);
        owner.getFrame().setVisible(true);
    }
}
