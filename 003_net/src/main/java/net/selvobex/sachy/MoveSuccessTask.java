package net.selvobex.sachy;

final class MoveSuccessTask implements Runnable {

    private MoveExecutionTask task;

    MoveSuccessTask(final MoveExecutionTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // Shows a localized status after a move applies.
        this.task.game.updateStatus(Localization.getString(PropertyStore.decodeText("YKx3wSYG3SJmdYh==")));
    }
}
