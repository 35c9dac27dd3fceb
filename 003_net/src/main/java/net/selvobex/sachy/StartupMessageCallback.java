package net.selvobex.sachy;

final class StartupMessageCallback implements ExitCallback {

    private StartupCheckTask task;

    StartupMessageCallback(final StartupCheckTask task) {
        this.task = task;
    }

    @Override
    public final void exit() {
        ChessApp.access$800(this.task.game, new TextMessage(Links.buildLink()));
    }
}
