package net.selvobex.sachy;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/** Creates games for the tests: fresh settings, tasks run at once, dialogs' payloads recorded. */
final class TestGames {
    private TestGames() {
    }

    /** Deletes the settings, engine options and autosave left in the working directory. */
    static void clean() {
        // Files that are missing are skipped, since the result of delete is ignored.
        for (String name : new String[] { ".app.properties", ".tcpu.white.properties", ".tcpu.black.properties",
                Game.saveFile.getName() }) {
            new File(name).delete();
        }
    }

    /** Runs a call on the event thread, where the program runs the game and its timers. */
    static <T> T onEdt(Callable<T> query) throws Exception {
        // Unlike the copy in StartTest, this rethrows the query's own exception unwrapped.
        Object[] result = new Object[1];
        Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = query.call();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
        return (T) result[0];
    }

    /** Stops, on the event thread, the computer of a game a test is done with: its timer and its search. */
    static void stop(Game game, ComputerMoveTimer computer) throws Exception {
        // Reads the private field by name, so renaming it breaks the tests only when they run.
        Field field = ComputerMoveTimer.class.getDeclaredField("timer");
        field.setAccessible(true);
        Timer timer = (Timer) field.get(computer);
        onEdt(() -> {
            timer.stop();
            game.getRuntime().finish();
            return null;
        });
    }

    /** Stops the computer that {@link Game#init()} started. */
    static void stop(Game game) throws Exception {
        Field field = Game.class.getDeclaredField("timer");
        field.setAccessible(true);
        stop(game, (ComputerMoveTimer) field.get(game));
    }

    /** A new game with fresh settings whose payloads end up in {@code payloads}. */
    static Game create(List<Object> payloads) {
        // Cleaning first makes the new game read default settings, with pro off.
        clean();
        Game game = new Game();
        // Every task runs at once on the notifying thread, so a test sees its effect right after
        // the call. Each task must be a Runnable.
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
    static BoardMove move(String text) {
        // The letter's index in "pnbrqk" is taken as the PieceKind ordinal, so "g7h8n" gives kind
        // 1. An unknown letter gives -1 and fails.
        PieceKind promotion = text.length() > 4 ? PieceKind.copyValues()["pnbrqk".indexOf(text.charAt(4))] : null;
        return new BoardMove(text.charAt(0) - 'a', rank(text.charAt(1)), text.charAt(2) - 'a', rank(text.charAt(3)),
                promotion);
    }

    private static int rank(char c) {
        // '8' becomes 0 and '1' becomes 7. '0' and '9' become the tray rows 8 and 9, as BoardMove
        // prints them.
        return c == '0' ? 8 : c == '9' ? 9 : '8' - c;
    }

    static List<Object> payloads() {
        return new ArrayList<Object>();
    }

    static String text(String key) {
        return MessageBundle.getBundle().getString(key);
    }
}
