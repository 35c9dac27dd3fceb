package net.selvobex.sachy;

import java.io.File;

final class MoveExecutionTask implements Runnable {

    private GameRecord move;
    private File file;
    final ChessApp game;

    MoveExecutionTask(final ChessApp game, final GameRecord move, final File file) {
        this.game = game;
        this.move = move;
        this.file = file;
    }

    @Override
    public final void run() {
        // The flag and the history update both apply only when the file is not ChessApp.saveFile.
        MoveError error = this.game.game.applyState(this.move, this.file != ChessApp.saveFile);
        if (this.file != ChessApp.saveFile) {
            this.game.ui.getHistory().setCurrentFile(this.file);
        }

        // Runs whether or not applying succeeded.
        this.game.syncSide();
        if (error != null) {
            Dialog dialog = new Dialog(null, Localization.getString(PropertyStore.decodeText("OKJUuYJ{OYJ&}WJUwS1&WKYC=")), Localization.getString(PropertyStore.decodeText("JZbS<ZCogHJbWYS&HqJSkKh==")) + "\n\n" + error, null, false);
            this.game.enqueueDialog(dialog);
        } else {
            // The success status is queued for later, not set here.
            this.game.runLater(new MoveSuccessTask(this));
        }
    }
}
