package net.selvobex.sachy;

import java.io.File;
import java.io.IOException;

final class SaveFileTask implements Runnable {

    private boolean rememberFolder;
    private File file;
    private ChessApp game;

    SaveFileTask(final ChessApp game, final boolean rememberFolder, final File file) {
        this.game = game;
        this.rememberFolder = rememberFolder;
        this.file = file;
    }

    @Override
    public final void run() {
        if (!this.rememberFolder) {
            String parent = this.file.getParent();
            this.game.settings.storeIfChanged(SettingKeys.playerNameKey, parent);
        }

        File target = this.file;
        String name = target.getName();
        // A name neither format accepts gets an extension appended: PgnWriter's when the state
        // holds only moves, MoveListFormat's otherwise.
        if (!PgnWriter.getInstance().accepts(this.file) && !MoveListFormat.getInstance2().accepts(this.file)) {
            String extension = PgnWriter.containsOnlyMoves(this.game.game.getGameState()) ? PgnWriter.formatName : MoveListFormat.EXTENSION;
            name = name + PropertyStore.decodeText("=I}==") + extension;
            target = new File(target.getParentFile(), name);
        }

        try {
            MoveListFormat.getInstance2().write(target, this.game.settings, this.game.game.getGameState());
            // Recent files are updated under the same condition as the folder store above.
            if (!this.rememberFolder) {
                this.game.ui.getHistory().addRecentFile(target);
            }

            this.game.updateStatus(Localization.getString(PropertyStore.decodeText("KZLmeSimKdSsd")));
        } catch (IOException e) {
            // A write failure only shows a dialog, and the status text stays unchanged.
            Dialog dialog = new Dialog(null, Localization.getString(PropertyStore.decodeText("=Z3piH3w{ZSz<SJbHZL}=")), Localization.getString(PropertyStore.decodeText("=ZJUnZJGiSL3KW3U3Z}==")), null, false);
            this.game.enqueueDialog(dialog);
        }

    }
}
