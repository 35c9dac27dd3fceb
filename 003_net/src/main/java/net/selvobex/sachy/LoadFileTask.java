package net.selvobex.sachy;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Loads games from a file. No games shows an error, one game goes to exportFile, and several are
 * offered in an ItemList.
 */
final class LoadFileTask implements Runnable {

    private boolean rememberFolder;
    private File file;
    private ChessApp game;

    LoadFileTask(final ChessApp game, final boolean rememberFolder, final File file) {
        this.game = game;
        this.rememberFolder = rememberFolder;
        this.file = file;
    }

    @Override
    public final void run() {
        // When rememberFolder is false, the file's parent folder is stored under playerNameKey.
        if (!this.rememberFolder) {
            String parent = this.file.getParent();
            this.game.settings.storeIfChanged(SettingKeys.playerNameKey, parent);
        }

        File target = this.file;
        // For a missing file, the path plus a separator and each extension is tried in order, and
        // the first existing file wins. If none exists, the original path is still parsed.
        if (!target.exists()) {
            String path = target.getPath();
            String[] extensions;
            int extensionCount = (extensions = new String[]{PgnWriter.formatName, MoveListFormat.EXTENSION, PropertyStore.decodeText("ggHSs")}).length;

            for (int index = 0; index < extensionCount; ++index) {
                String extension = extensions[index];
                File candidate;
                if ((candidate = new File(path + PropertyStore.decodeText("9I}==") + extension)).exists()) {
                    target = candidate;
                    break;
                }
            }
        }

        List games;
        try {
            games = MoveListFormat.getInstance2().parseFile(target, this.game.settings);
        } catch (IOException e) {
            Dialog dialog = new Dialog(null, Localization.getString(PropertyStore.decodeText("KZ3piH3w{KYGHKbbHZL}=")), Localization.getString(PropertyStore.decodeText("9ZJUnZJGkKJUUW3U3Z}==")), null, false);
            this.game.enqueueDialog(dialog);
            return;
        } catch (InvalidMoveException e) {
            Dialog dialog = new Dialog(null, Localization.getString(PropertyStore.decodeText("ZZ3piH3w{KYGHKbbHZL}=")), Localization.getString(PropertyStore.decodeText("bZ3w8Z3bkWx{3SJbHZL}=")) + "\n\n" + e.getLocalizedMessage(), null, false);
            this.game.enqueueDialog(dialog);
            return;
        }

        if (games.size() == 0) {
            Dialog dialog = new Dialog(null, Localization.getString(PropertyStore.decodeText("iZ3piH3w{KYGHKbbHZL}=")), Localization.getString(PropertyStore.decodeText("JZ3w8Z3bHHxGi|JbHZL}=")), null, false);
            this.game.enqueueDialog(dialog);
        } else if (games.size() == 1) {
            this.game.exportFile((GameRecord) games.get(0), target);
        } else {
            ItemList list = new ItemList(games);
            this.game.enqueueDialog(list);
        }
    }
}
