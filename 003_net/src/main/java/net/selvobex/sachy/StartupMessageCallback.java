package net.selvobex.sachy;

final class StartupMessageCallback implements ExitCallback {

    private StartupCheckTask task;

    StartupMessageCallback(final StartupCheckTask task) {
        this.task = task;
    }

    @Override
    public final void exit() {
        // Queues the link message once the startup message is done.
        this.task.game.enqueueDialog(new TextMessage(Links.buildLink()));
    }
}
