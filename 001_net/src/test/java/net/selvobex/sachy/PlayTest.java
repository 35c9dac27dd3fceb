/*
 * Tests drive a Game through the TestGames helpers, submitting moves as from-square/to-square text
 * and checking the game state, the status message and the payloads gathered by
 * TestGames.payloads(). Calls on a game with a running computer go through onEdt. Each
 * ComputerMoveTimer is kept in a map that is emptied after every test by stopping it with its
 * game. Progress is polled with await until the state's undo(), the number of moves in the
 * history, reaches the expected count.
 */
package net.selvobex.sachy;

import static net.selvobex.sachy.TestGames.move;
import static net.selvobex.sachy.TestGames.onEdt;
import static net.selvobex.sachy.TestGames.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Playing a game: moves on the board, the computer, advice, clocks. */
class PlayTest {
    /**
     * Tests look in this list for ConfirmEvent and ModelHolder entries after a game ends or a
     * promotion is asked for.
     */
    private final List<Object> payloads = TestGames.payloads();
    /** The computers the test started, with their games: they stop when it ends. */
    private final Map<ComputerMoveTimer, Game> computers = new HashMap<>();

    /**
     * Each computer a test started is stopped together with its game, whether the test passed or
     * failed.
     */
    @AfterEach
    void stopComputers() throws Exception {
        for (Map.Entry<ComputerMoveTimer, Game> computer : computers.entrySet()) {
            TestGames.stop(computer.getValue(), computer.getKey());
        }
    }

    /** A game of the user, white, against the computer after the user's first move; its computer is started. */
    private Game againstComputer(String firstMove) throws Exception {
        Game game = TestGames.create(payloads);
        game.setLevel(1, null);
        // The start, the user's first move and the creation of the timer happen in one
        // event-thread call, so the computer is created only after the user's move is in the
        // history.
        computers.put(onEdt(() -> {
            game.startGame(game.getSettings().getDefaultGame(), PieceColor.white);
            game.submitMove(move(firstMove));
            return new ComputerMoveTimer(game);
        }), game);
        return game;
    }

    /** Waits until the condition holds on the event thread. */
    private static void await(Callable<Boolean> condition) throws Exception {
        // The condition is checked on the event thread every 50 ms for up to 20 seconds, and the
        // test fails with "timed out" once that deadline passes.
        long end = System.currentTimeMillis() + 20000;
        while (!onEdt(condition)) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            Thread.sleep(50);
        }
    }

    private String status(Game game) {
        return (String) game.panel.getMessageHolder().getValue();
    }

    @Test
    void twoPlayersPlayToMateAndTheResultIsShown() {
        Game game = TestGames.twoPlayers(payloads);
        // Four plies end in mate by black: f3, e5, g4, Qh4.
        for (String m : new String[] { "f2f3", "e7e5", "g2g4", "d8h4" }) {
            game.submitMove(move(m));
        }
        assertEquals(Position.MAT, game.getState().getStatus());
        assertEquals(text("result_black"), game.getResultText());
        assertTrue(payloads.stream().anyMatch(p -> p instanceof ConfirmEvent));
        game.submitMove(move("a2a3"));
        // After the mate the move a2a3 is not added, so the history still holds 4 moves.
        assertEquals(4, game.getState().undo(), "no move after the mate");
        game.submitMove(move("e2e5"));
        assertTrue(status(game).startsWith(text("MAT")));
    }

    @Test
    void refusedMoveShowsItsMessageAndPromotionAsksForThePiece() {
        Game game = TestGames.twoPlayers(payloads);
        game.submitMove(move("e2e5"));
        assertTrue(status(game).startsWith(text("ILLEGAL_MOVE")));
        // The game is restarted for two local users without clocks (-1) or increment, then a
        // position is loaded where the white pawn on a7 can promote.
        game.startGame(new GameSettings(GameType.Classical, -1, -1, 0, PlayerType.LocalUser, PlayerType.LocalUser),
                null);
        GameEntry start = new GameEntry();
        start.fen = "7k/P7/8/8/8/8/8/K7 w - - 0 1";
        game.getState().load(start);
        game.submitMove(move("a7a8"));
        // A promotion submitted without a piece leads to a ModelHolder payload, which asks for the
        // piece instead of making the move.
        assertTrue(payloads.stream().anyMatch(p -> p instanceof ModelHolder));
        game.makeMove(move("a7a8").withPromotion(PieceKind.rook));
        // Square (0, 0) is a8, because rank index 0 is rank 8.
        assertEquals("rook-white", game.getState().getSquare(0, 0).getKey());
    }

    @Test
    void computerAnswersAtTheChosenLevel() throws Exception {
        Game game = againstComputer("a2a3");
        // Two moves in the history mean that the computer has answered the first move.
        await(() -> game.getState().undo() == 2);
        assertEquals(PieceColor.white, onEdt(() -> game.getState().getSideToMove()));
        assertEquals(1, game.getLevel(PieceColor.black));
    }

    @Test
    void goingBackIntoTheComputersTurnKeepsTheRestOfTheGame() throws Exception {
        Game game = againstComputer("e2e4");
        await(() -> game.getState().undo() == 2);
        onEdt(() -> {
            game.submitMove(move("d2d4"));
            return null;
        });
        await(() -> game.getState().undo() == 4);
        onEdt(() -> {
            game.undo();
            return null;
        });
        Thread.sleep(1500);
        // After the step back the shown position is ply 3, with the computer to move, yet after
        // 1.5 s it has still made no move there.
        assertEquals(3, (int) onEdt(() -> game.getState().getPly()), "the computer waits at the shown move");
        assertEquals(4, (int) onEdt(() -> game.getState().undo()), "the rest of the game stays");
        onEdt(() -> {
            // Forward returns to the last position, so the user's move is appended and not cut
            // off; 6 moves mean the computer answered it.
            game.forward();
            // a move the shown position allows: the computer's answer may have given check
            game.submitMove(((List<BoardMove>) game.getState().getLegalMoves()).get(0));
            return null;
        });
        await(() -> game.getState().undo() == 6);
    }

    @Test
    void computerPlaysComputer() throws Exception {
        Game game = TestGames.pro(payloads);
        game.setLevel(1, null);
        computers.put(onEdt(() -> {
            game.startGame(new GameSettings(GameType.Classical, -1, -1, 0, PlayerType.LocalMachine,
                    PlayerType.LocalMachine), null);
            game.setQuickReaction(true);
            return new ComputerMoveTimer(game);
        }), game);
        await(() -> game.getState().undo() >= 4);
    }

    @Test
    void adviceRecommendsAMoveAndStopHaltsTheComputer() throws Exception {
        Game game = TestGames.twoPlayers(payloads);
        game.setLevel(1, null);
        computers.put(onEdt(() -> {
            game.submitMove(move("a2a3"));
            game.showAdvice();
            return new ComputerMoveTimer(game);
        }), game);
        // Only the first six characters of the recommendation message are compared.
        String prefix = text("msg_recommended_move").substring(0, 6);
        await(() -> status(game).startsWith(prefix));
        BoardMove advice = onEdt(() -> game.getRuntime().getCurrentState().getMove());
        // The advised move is matched against the legal moves by its from and to squares only.
        assertTrue(onEdt(() -> ((List<BoardMove>) game.getState().getLegalMoves()).stream().anyMatch(m -> m.fromFile
                == advice.fromFile && m.fromRank == advice.fromRank && m.toFile == advice.toFile
                && m.toRank == advice.toRank)));
        onEdt(() -> {
            game.setPlayers(new Sides(PlayerType.LocalUser, PlayerType.LocalMachine));
            game.stopComputer();
            return null;
        });
        Thread.sleep(1500);
        // A stopped computer makes no move, and its history keeps the single user move until
        // resume.
        assertEquals(1, (int) onEdt(() -> game.getState().undo()), "stopped: the computer waits");
        assertTrue(onEdt(() -> (Boolean) game.getControls().getUndoEnabled().getValue()), "continue is enabled");
        onEdt(() -> {
            game.resume();
            return null;
        });
        await(() -> game.getState().undo() == 2);
    }

    @Test
    void timedGameEndsWhenTheClockRunsOut() throws Exception {
        Game game = TestGames.pro(payloads);
        // Each clock starts at 1 s and gains 2 s per move, so white reads 0:00:03 after e2e4.
        game.startGame(new GameSettings(GameType.Classical, 1, 1, 2, PlayerType.LocalUser, PlayerType.LocalUser),
                null);
        assertEquals("0:00:01", game.getState().getClockText(PieceColor.white.ordinal()).getLabel());
        game.submitMove(move("e2e4"));
        assertEquals("0:00:03", game.getState().getClockText(PieceColor.white.ordinal()).getLabel(), "increment");
        game.getState().setPly(0);
        assertEquals("0:00:01", game.getState().getClockText(PieceColor.white.ordinal()).getLabel(), "the start keeps this game's clocks");
        // The clock runs only at the last position of the history; returning there also resets the
        // tick time, so the 1.1 s sleep takes black's 1 s to zero and white wins on time.
        game.getState().setPly(1);
        Thread.sleep(1100);
        assertTrue(game.getState().tryAdvance(false));
        Game.finishMove(game, false);
        assertEquals(Position.TIMEOUT, game.getState().getStatus());
        assertEquals(text("result_white"), game.getResultText());
        assertTrue(payloads.stream().anyMatch(p -> p instanceof ConfirmEvent));
        assertFalse(game.isGameBusy());
    }
}
