package net.selvobex.sachy;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Získá hru ze souboru.
 */
final class OpenGameTask implements Runnable {
    private File file;
    private Game game;

    OpenGameTask(Game game, File f) {
        this.game = game;
        file = f;
    }

    @Override
    /**
     * Načte hru, pokud není, přidá implicitní koncovku.
     */
    public final void run() {
        // If the path does not exist, it tries adding pgn, egn and then txt, and the first
        // existing file wins. If none exists, the original path is used.
        File actualFile;
        if (!(actualFile = file).exists()) {
            String path = actualFile.getPath();
            String[] formats;
            File tryFile;
            int length = (formats = new String[]{ "pgn",
                    "egn", "txt" }).length;
            for (int i = 0; i < length; ++i) {
                tryFile = new File(path + "." + formats[i]);
                if (tryFile.exists()) {
                    actualFile = tryFile;
                    break;
                }
            }
        }
        File file1 = actualFile;
        List<GameEntry> entries = null;
        try {
            entries = GameLoader.getInstance().load(file1, game.settings);
        } catch (IOException e) {
            ErrorInfo info = new ErrorInfo(null, MessageBundle.getBundle()
                    .getString("title_open_err"), MessageBundle.getBundle()
                    .getString("text_open_err"), null, false);
            Game.publish(game, info);
            return;
        } catch (ParseException parseError) {
            // As a fallback the file is read as a plain move list. If that fails too, the first
            // parse error is reported, not the fallback's.
            boolean done = false;

            try {
                MoveListParser.getInstance();
                entries = MoveListParser.readMoves(file1, game.settings);
                done = true;
            } catch (IOException | ParseException e) {
            }
            if (!done) {
                ErrorInfo info = new ErrorInfo(null, MessageBundle
                        .getBundle().getString("title_open_err"), MessageBundle
                        .getBundle().getString("text_parse_err")
                        + "\n\n" + parseError.getLocalizedMessage(), null, false);
                Game.publish(game, info);
                return;
            }
        }
        // An empty file is reported rather than loaded.
        if (entries.size() == 0) {
            ErrorInfo info = new ErrorInfo(null, MessageBundle.getBundle()
                    .getString("title_open_err"), MessageBundle.getBundle()
                    .getString("text_empty_err"), null, false);
            Game.publish(game, info);
            return;
        }
        // A single game loads directly. Several are published as a list to choose from.
        if (entries.size() == 1)
            game.load(entries.get(0), file1);
        else {
            ListHolder holder = new ListHolder(entries);
            Game.publish(game, holder);
        }
    }
}
