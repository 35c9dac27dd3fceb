package net.selvobex.sachy;

final class ShowWindowTask implements Runnable {
    private MainWindow2 owner = null;

    ShowWindowTask(MainWindow2 owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.getFrame().setVisible(true);
    }
}
