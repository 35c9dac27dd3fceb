package net.selvobex.sachy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JToggleButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Playing against the engines: computer moves, advice, clocks, custom games, the UCI engine. */
class PlayTest {

	@AfterEach
	void stopControllers() throws Exception {
		TestSupport.stopControllers();
	}

	private static Defaults engine(String name, int depth, int subDepth) {
		Properties p = new Properties();
		p.put(OptionKeys.playerDefault, name);
		// The depth and sub-depth are stored as Integer values in the Properties.
		p.put(OptionKeys.difficulty, depth);
		p.put(OptionKeys.skillLevel, subDepth);
		return new Defaults(p);
	}

	private static ChessController userAgainstComputer(Defaults computer, int seconds) throws Exception {
		ChessController c = TestSupport.controller(true);
		TestSupport.edt(() -> {
			c.setEngine(PlayMode.TahPocitace.getValue(), computer);
			// -1 on both clocks gives an untimed game. The user plays white and opens with e2e4,
			// so the computer's answer makes the count 3.
			c.loadGame(new GameSettings(GameVariant.CLASSIC, seconds, seconds, 0, PlayerType.LocalUser,
					PlayerType.LocalMachine), PieceColor.white);
			TestSupport.play(c, "e2e4");
		});
		return c;
	}

	@Test
	void computerAnswersAtTheChosenLevel() throws Exception {
		ChessController c = userAgainstComputer(engine(BuiltInEngine.name, 3, 2), -1);
		assertEquals(3, (int) TestSupport.onEdt(() -> c.getDifficulty(PlayMode.TahPocitace.getValue())));
		assertTrue(TestSupport.waitFor(() -> c.getGame().getCount() == 3, 30000));
		assertEquals(PieceColor.white, TestSupport.onEdt(() -> c.getGame().getTurn()));
	}

	@Test
	void adviceShowsTheRecommendedMove() throws Exception {
		ChessController c = userAgainstComputer(engine(RandomPlayer.NAME, 1, 2), -1);
		// The outcome of this wait is not asserted; the test goes on regardless.
		TestSupport.waitFor(() -> c.getGame().getCount() == 3, 20000);
		TestSupport.edt(() -> {
			c.setEngine(PlayMode.Poradit.getValue(), engine(BuiltInEngine.name, 1, 0));
			c.stopGame();
		});
		// Removing %s leaves the text around it, so the prefix check holds only while the
		// placeholder ends the message.
		String prefix = Messages.getString("msg_recommended_move").replace("%s", "");
		assertTrue(TestSupport.waitFor(() -> String.valueOf(c.getSession().getStatusModel().getValue())
				.startsWith(prefix), 20000));
		// Advice must not play a move, so the count stays at 3.
		assertEquals(3, (int) TestSupport.onEdt(() -> c.getGame().getCount()));
	}

	@Test
	void stopPausesTheComputerAndContinueGoesOn() throws Exception {
		ChessController c = TestSupport.controller(true);
		EnabledStateButton stop = new EnabledStateButton();
		UndoMenuItem resume = new UndoMenuItem();
		TestSupport.edt(() -> {
			stop.setSession(c);
			resume.setSession(c);
			c.loadGame(new GameSettings(GameVariant.CLASSIC, -1, -1, 0, PlayerType.LocalMachine, PlayerType.LocalMachine),
					null);
		});
		assertTrue(TestSupport.waitFor(stop::isEnabled, 10000));
		TestSupport.edt(stop::doClick);
		assertTrue(TestSupport.waitFor(resume::isEnabled, 5000));
		int count = TestSupport.onEdt(() -> c.getGame().getCount());
		// Half a second with no new move shows that the stop really paused both engines.
		Thread.sleep(500);
		assertEquals(count, (int) TestSupport.onEdt(() -> c.getGame().getCount()));
		TestSupport.edt(resume::doClick);
		assertTrue(TestSupport.waitFor(() -> c.getGame().getCount() > count, 10000));
	}

	@Test
	void timedGameAddsIncrementAndEndsOnTimeout() throws Exception {
		ChessController c = TestSupport.controller(true);
		TestSupport.edt(() -> {
			// Both clocks start at 2 s with a 5 s increment. Black never moves, so black's clock
			// runs out.
			c.loadGame(new GameSettings(GameVariant.CLASSIC, 2, 2, 5, PlayerType.LocalUser, PlayerType.LocalUser), null);
			TestSupport.play(c, "e2e4");
		});
		BoardMove first = TestSupport.onEdt(() -> (BoardMove) ((HistoryEntry) c.getGame().getHistory().get(1)).getArgument());
		assertTrue(first.remaining >= 6, "2 s plus the increment of 5 s, less the time used");
		assertTrue(TestSupport.waitFor(() -> c.getGame().getResult() == GameResult.win_white, 8000));
		// Gives the ticker time to finish the timeout before the status and black's clock are
		// read.
		Thread.sleep(300);
		TestSupport.edt(() -> {
			assertEquals(GameStatus.TIMEOUT, c.getGame().getStatus());
			assertEquals(0, c.getGame().getSide(PieceColor.black.ordinal()).getValue());
		});
	}

	@Test
	void customGameFromTheDialog() throws Exception {
		ChessController c = TestSupport.controller(true);
		TestSupport.edt(() -> {
			NewGameDialog dialog = NewGameDialog.create(c, new JFrame());
			dialog.timerCheckBox.setSelected(true);
			dialog.minutesSpinner.setValue(7);
			dialog.incrementSpinner.setValue(3);
			JToggleButton black = new JToggleButton();
			// The listener gets a toggle of its own, while the black toggle selected below is the
			// one StartGameListener reads. The result is the user on black and the computer on
			// white.
			new BlackSideListener(dialog, new JToggleButton()).actionPerformed(null);
			black.setSelected(true);
			dialog.userButton.setSelected(true);
			new StartGameListener(dialog, new JToggleButton(), new JToggleButton(), black).actionPerformed(null);
			dialog.dispose();
			GameSettings s = c.getGame().getCurrentSettings();
			// 7 minutes from the spinner give 7 × 60 = 420 s.
			assertEquals(420, s.getClockSeconds(PieceColor.white));
			assertEquals(3, s.getIncrement());
			assertEquals(PlayerType.LocalUser, s.getPlayerType(PieceColor.black));
			assertEquals(PlayerType.LocalMachine, s.getPlayerType(PieceColor.white));
			assertEquals(s.getPlayerType(PieceColor.black), c.preferences.getTimeControl().getPlayerType(PieceColor.black));
			assertEquals(PieceColor.black, c.preferences.getSide());
		});
	}

	@Test
	void stockfishPlaysThroughUci() throws Exception {
		Properties p = new Properties();
		p.put(OptionKeys.playerDefault, UciEngine.ENGINE_NAME);
		// The engine path is read from lastResult, so the test needs that binary on the machine.
		p.put(OptionKeys.lastResult, "/usr/games/stockfish");
		p.put(OptionKeys.difficulty, 2);
		p.put(OptionKeys.timeLimit, 200);
		// a timed game: the engine gets the clocks besides its own settings
		ChessController c = userAgainstComputer(new Defaults(p), 120);
		assertEquals(UciEngine.ENGINE_NAME, TestSupport.onEdt(() -> c.getEngineAlias(PlayMode.TahPocitace.getValue())));
		assertTrue(TestSupport.waitFor(() -> c.getGame().getCount() == 3, 60000));
		// e4 is file 4 and row '8' - '4' = 4, where the user's first move put a pawn.
		assertNotNull(TestSupport.onEdt(() -> c.getGame().getPieceAt(4, 4)));
	}
}
