package net.selvobex.sachy;

import java.io.File;
import java.io.IOException;

final class SaveGameTask implements Runnable {
    private File file;
    private Game game;

    SaveGameTask(Game game, File f) {
        this.game = game;
        file = f;
    }

    @Override
    public final void run() {
        File target = file;
        // An extension is added only when the name has no dot at all. "game" becomes "game.pgn" or
        // "game.egn", while "game.v1" is kept as it is.
        if (target.getName().indexOf('.') == -1) {
            String extension;
            if (PgnFile.isPgn(game.session.getFormat()))
                extension = "pgn";
            else
                extension = "egn";
            String name = target.getName() + "." + extension;
            target = new File(target.getParentFile(), name);
        }
        try {
            GameLoader.getInstance().save(target, game.settings,
                    game.session.getFormat());
            // The file is remembered and "saved" shown only after the save succeeds.
            game.panel.getFileHandler().setFile(target);
            Game.setStatus(game,
                    MessageBundle.getBundle().getString("msg_saved"));
        } catch (IOException e) {
            ErrorInfo info = new ErrorInfo(null, MessageBundle.getBundle()
                    .getString("title_save_err"), MessageBundle.getBundle()
                    .getString("text_save_err"), null, false);
            Game.publish(game, info);
        }
    }
}
