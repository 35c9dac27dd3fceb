package net.selvobex.sachy;

/**
 * showNotice queues it inside a RunnableGameEvent.
 */
final class StatusSetter implements Runnable {
    private ChessApp owner;
    private String label;

    StatusSetter(ChessApp app, String status) {

        super();
        this.owner = app;
        this.label = status;
    }

    @Override
    public void run() {
        // Stores the label under boardStyleKey when run.
        this.owner.settings.setProperty(SettingKeys.boardStyleKey, this.label);
    }
}
