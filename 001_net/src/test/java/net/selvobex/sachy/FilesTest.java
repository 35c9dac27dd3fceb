package net.selvobex.sachy;

import static net.selvobex.sachy.TestGames.move;
import static net.selvobex.sachy.TestGames.onEdt;
import static net.selvobex.sachy.TestGames.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Files, history and position editing. */
class FilesTest {
    /**
     * Collects every published payload; the tests read the latest one from the end.
     */
    private final List<Object> payloads = TestGames.payloads();
    @TempDir
    File dir;

    @AfterEach
    void clean() {
        // Shared state is reset after each test so that tests do not affect one another.
        TestGames.clean();
    }

    private static void play(Game game, String... moves) {
        for (String m : moves) {
            game.submitMove(move(m));
        }
    }

    private File write(String name, String text) throws IOException {
        File file = new File(dir, name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    void savedGameOpensAgainInEachFormat() throws Exception {
        Game game = TestGames.pro(payloads);
        game.startGame(new GameSettings(GameType.Classical, 300, 300, 2, PlayerType.LocalUser,
                PlayerType.LocalUser), null);
        // Nine plies, the last one white castling, so the move list holds "5. O-O".
        play(game, "e2e4", "d7d5", "e4d5", "g8f6", "g1f3", "f6d5", "f1c4", "c8g4", "e1g1");
        String fen = PgnFile.toFen(game.getState().engine);
        String blackClock = game.getState().getClockText(PieceColor.black.ordinal()).getLabel();
        for (String name : new String[] { "game.pgn", "game.egn" }) {
            File file = new File(dir, name);
            new SaveGameTask(game, file).run();
            // Saving records the file on the clock's timer state.
            assertEquals(file, game.getClock().getTimerState().getFile());
            Game reader = TestGames.twoPlayers(payloads);
            new OpenGameTask(reader, file).run();
            // All nine plies read back, so nine can be undone.
            assertEquals(9, reader.getState().undo(), name);
            assertEquals(fen, PgnFile.toFen(reader.getState().engine), name);
            assertTrue(reader.getState().getMoveTexts().contains("5. O-O"), name);
            boolean extended = name.endsWith(".egn");
            // A PGN file reads back with an empty clock label, while EGN restores the saved one.
            assertEquals(extended ? blackClock : "", reader.getState().getClockText(PieceColor.black.ordinal())
                    .getLabel(), "only EGN keeps the clocks");
        }
    }

    @Test
    void fileWithSeveralGamesOffersTheChoice() throws Exception {
        File file = write("two.pgn", "[Event \"One\"]\n[White \"A\"]\n[Black \"B\"]\n\n1. e4 e5 2. Nf3 1-0\n\n"
                + "[Event \"Two\"]\n\n1. d4 d5 *\n");
        Game game = TestGames.twoPlayers(payloads);
        new OpenGameTask(game, file).run();
        // A file with several games publishes the list of entries last, instead of loading one.
        ListHolder list = (ListHolder) payloads.get(payloads.size() - 1);
        assertEquals(2, list.getItems().size());
        GameEntry second = (GameEntry) list.getItems().get(1);
        new LoadGameTask(game, second, null).run();
        // The second game holds two plies, "1. d4 d5".
        assertEquals(2, game.getState().undo());
        assertEquals("1. d4", game.getState().getMoveTexts().get(1));
        // The title is built from the White and Black tags of the first game.
        assertEquals("A - B", PgnFile.gameTitle((GameEntry) list.getItems().get(0)));
    }

    @Test
    void brokenFileIsReportedAndTheGameStays() throws Exception {
        Game game = TestGames.twoPlayers(payloads);
        play(game, "e2e4");
        // Reading stops at "Ke9"; the error names it, and the earlier one-ply game stays.
        File file = write("broken.pgn", "[Event \"x\"]\n\n1. e4 Ke9 2. Qxx\n");
        new OpenGameTask(game, file).run();
        ErrorInfo error = (ErrorInfo) payloads.get(payloads.size() - 1);
        assertEquals(text("title_open_err"), error.getTitle());
        assertTrue(error.getMessage().contains("Ke9"), error.getMessage());
        assertEquals(1, game.getState().undo());
    }

    @Test
    void coordinateMoveListOpens() throws Exception {
        // The first line becomes the title; the moves make seven plies, with castling as the
        // seventh.
        File file = write("moves.txt", "Lesson one\ne2-e4 e7-e5\ng1-f3 b8-c6\nf1-c4 g8-f6\nO-O\n");
        Game game = TestGames.twoPlayers(payloads);
        new OpenGameTask(game, file).run();
        assertEquals(7, game.getState().undo());
        // Squares are indexed (file, row) with row 7 as white's back rank, so (6, 7) is g1.
        assertEquals("king-white", game.getState().getSquare(6, 7).getKey());
        assertEquals("Lesson one", PgnFile.gameTitle(game.getState().getCurrentEntry()));
    }

    @Test
    void quittingSavesTheGameAndTheNextStartRestoresIt() throws Exception {
        Game game = TestGames.twoPlayers(payloads);
        play(game, "d2d4", "d7d5", "c2c4");
        // Autosave happens while ply 2 of 3 is shown; both the length and the shown ply must come
        // back.
        game.goToPly(2);
        game.autoSave();
        assertTrue(Game.saveFile.exists());
        Game next = new Game();
        // init runs on the event thread, and so does every read of the new game.
        onEdt(() -> {
            next.init();
            return null;
        });
        assertEquals(3, (int) onEdt(() -> next.getState().undo()));
        assertEquals(2, (int) onEdt(() -> next.getState().getPly()));
        // After two plies it is white's turn.
        assertEquals(PieceColor.white, onEdt(() -> next.getState().getSideToMove()));
        TestGames.stop(next);
    }

    @Test
    void historyMovesGoWhereTheySayAndPlayGoesOn() {
        Game game = TestGames.twoPlayers(payloads);
        play(game, "e2e4", "e7e5", "g1f3", "b8c6");
        // Four plies, two undos and one redo leave ply 3.
        new UndoAction(null, game).actionPerformed(null);
        new UndoAction(null, game).actionPerformed(null);
        assertEquals(2, game.getGameState().getPly());
        new RedoAction(null, game).actionPerformed(null);
        assertEquals(3, game.getGameState().getPly());
        game.setPly(0);
        // (4, 6) is e2, so ply 0 shows the starting pawn.
        assertEquals("pawn-white", game.getState().getSquare(4, 6).getKey());
        game.navigateLast();
        assertEquals(4, game.getGameState().getPly());
        game.navigateTo(2);
        // Trimming at ply 2 drops plies 3 and 4, and play continues from there.
        game.trimHistory();
        assertEquals(2, game.getState().undo(), "moves after the shown one are trimmed");
        play(game, "f1c4");
        assertEquals(3, game.getState().undo());
        // (2, 4) is c4.
        assertEquals("bishop-white", game.getState().getSquare(2, 4).getKey());
    }

    @Test
    void editedPositionIsPlayedOn() {
        Game game = TestGames.twoPlayers(payloads);
        // With the flag off, the board starts empty.
        game.setFlag(false);
        assertNull(game.getState().getSquare(4, 7), "the board is empty");
        play(game, "p9e1", "p0e8", "m9a1");
        game.goToPly(0);
        game.toggleEditMode();
        assertTrue(!game.getTheme().isEditMode());
        // Once edit mode is off, moves are played from the edited position.
        play(game, "a1a8");
        assertEquals(Position.PRUBEH, game.getState().getStatus());
        assertTrue(game.getState().engine.isInCheck(), "the black king is in check");
        game.showBoard(true);
        // (4, 0) is e8.
        assertEquals("king-black", game.getState().getSquare(4, 0).getKey());
        play(game, "e2e4");
        game.goToPly(1);
        // Editing at ply 1 makes that position the new start, so the next move is the only one
        // counted.
        game.toggleEditMode();
        assertEquals(PieceColor.black, game.getState().getSideToMove());
        play(game, "e7e5");
        assertEquals(1, game.getState().undo());
    }
}
