package net.selvobex.sachy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Creates games for the tests: fresh settings, tasks run at once, dialogs' payloads recorded. */
final class TestGames {
    private TestGames() {
    }

    /** Deletes the settings, engine options and autosave left in the working directory. */
    static void clean() {
        for (String name : new String[] { ".app.properties", ".tcpu.white.properties", ".tcpu.black.properties",
                Game.saveFile.getName() }) {
            new File(name).delete();
        }
    }

    /** A new game with fresh settings whose payloads end up in {@code payloads}. */
    static Game create(List<Object> payloads) {
        clean();
        Game game = new Game();
        game.tasks.addObserver((o, task) -> ((Runnable) task).run());
        game.getController().getEvents().addObserver((o, payload) -> payloads.add(payload));
        return game;
    }

    /** A new game of the full version (the test's own settings carry the pro flag). */
    static Game pro(List<Object> payloads) {
        Game game = create(payloads);
        game.getSettings().put("pro", Boolean.TRUE);
        return game;
    }

    /** A game for two users on one board, white at the bottom, in the full version. */
    static Game twoPlayers(List<Object> payloads) {
        Game game = pro(payloads);
        game.startGame(new GameSettings(GameType.Classical, -1, -1, 0, PlayerType.LocalUser, PlayerType.LocalUser),
                PieceColor.white);
        return game;
    }

    /** Move in coordinates, e.g. {@code e2e4}; ranks 0 and 9 are the strip of taken pieces (black, white). */
    static Move2 move(String text) {
        PieceKind promotion = text.length() > 4 ? PieceKind.copyValues()["pnbrqk".indexOf(text.charAt(4))] : null;
        return new Move2(text.charAt(0) - 'a', rank(text.charAt(1)), text.charAt(2) - 'a', rank(text.charAt(3)),
                promotion);
    }

    private static int rank(char c) {
        return c == '0' ? 8 : c == '9' ? 9 : '8' - c;
    }

    static List<Object> payloads() {
        return new ArrayList<Object>();
    }

    static String text(String key) {
        return MessageBundle.getBundle().getString(key);
    }
}
