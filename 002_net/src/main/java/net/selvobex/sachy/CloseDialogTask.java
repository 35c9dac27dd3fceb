package net.selvobex.sachy;

final class CloseDialogTask implements Runnable {

    private LoadFenDialog dialog;

    CloseDialogTask(LoadFenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // Handed to the dialog's action button; it calls the controller's undo action.
        dialog.controller.undoAction();
    }
}
