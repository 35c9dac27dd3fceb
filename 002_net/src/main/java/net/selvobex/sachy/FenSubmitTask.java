package net.selvobex.sachy;

final class FenSubmitTask implements Runnable {

    private LoadFenAction action;

    FenSubmitTask(LoadFenAction action) {
        this.action = action;
    }

    @Override
    public final void run() {
        // The field text is read when the task runs, not when it was created.
        action.dialog.controller.loadText(action.dialog.fenField.getText(), true);
    }
}
