package net.selvobex.sachy;

import java.io.File;

final class LoadGameTask implements Runnable {
    final Game game;

    private GameEntry entry;
    private File file;

    LoadGameTask(Game game, GameEntry entry, File f) {
        this.game = game;
        this.entry = entry;
        file = f;
    }

    @Override
    public final void run() {
        // The file is recorded and the panel updated even when loading fails.
        MoveResult result = game.session.load(entry);
        game.panel.getFileHandler().setLoadedFile(file);
        game.updatePanel();
        if (result != null) {
            ErrorInfo info = new ErrorInfo(null, MessageBundle.getBundle()
                    .getString("title_loading_err"), MessageBundle.getBundle()
                    .getString("text_loading_err")
                    + "\n\n" + result, null, false);
            Game.publish(game, info);
        } else
            game.submit(new LoadedMessageTask(this));
    }
}
