package net.selvobex.sachy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Playing a game through the controller as the window drives it.
 */
class PlayTest extends CheckersTestSupport {

	/**
	 * White's player type comes before black's.
	 */
	private static TimeControl players(LocalPlayerType white, LocalPlayerType black) {
		return new TimeControl(TimeControlType.STRAIGHT, -1, -1, 0, white, black);
	}

	@Test
	void aGamePlayedToItsEndShowsTheResult() {
		ChessApp app = newApp(true);
		List events = events(app);
		onEdt(() -> {
			app.startGame(players(LocalPlayerType.LocalUser, LocalPlayerType.LocalUser), null);
			setUp(app.getGame(), new int[] { 14 }, new int[] { 18 }, Colour.black);
			// 14-17 is refused because the jump 14x23 is open; the refusal shows as the status
			// text and no move is made.
			app.handleSelection(path(14, 17));
			return null;
		});
		assertEquals(Localization.getString("JUMPS_MANDATORY"), onEdt(() -> app.getUi().getStopListeners().getValue()));
		onEdt(() -> {
			app.handleSelection(path(14, 23));
			return null;
		});
		assertEquals(GameResult.win_black, onEdt(() -> app.getGame().getResult()));
		assertTrue(onEdt(() -> events.get(events.size() - 1)) instanceof ShowEndGame);
		dispose(app);
	}

	@Test
	void theComputerAnswersAtItsLevel() {
		ChessApp app = newApp(true);
		onEdt(() -> {
			app.setLevelForSide(3, Colour.white);
			((ReportingEngineEntry) app.settings.getEngines()[Colour.white.ordinal()]).storeIfChanged(Option.LOAD_HISTORY, false);
			app.startGame(players(LocalPlayerType.LocalMachine, LocalPlayerType.LocalUser), Colour.black);
			app.handleSelection(path(11, 15));
			return null;
		});
		// Three counts the start, the user's 11-15 and the computer's answer, which is history
		// index 2.
		waitFor(() -> app.getGame().getTotalMoves() == 3, 30000);
		assertEquals(Colour.white, onEdt(() -> ((MoveRecord) ((HistoryEntry) app.getGame().getHistory().get(2)).getPayload()).getColour()));
		assertEquals(3, (int) onEdt(() -> app.getPieceCount(Colour.white)));
		assertEquals(Colour.black, onEdt(() -> app.getGame().getTurn()));
		dispose(app);
	}

	@Test
	void adviceShowsTheRecommendedMove() {
		ChessApp app = newApp(true);
		onEdt(() -> {
			app.startGame(players(LocalPlayerType.LocalMachine, LocalPlayerType.LocalUser), Colour.black);
			app.requestDraw();
			return null;
		});
		// A ten-character prefix of the localized text is matched, so what is filled in after it
		// does not matter.
		String prefix = Localization.getString("msg_recommended_move").substring(0, 10);
		waitFor(() -> String.valueOf(app.getUi().getStopListeners().getValue()).startsWith(prefix), 30000);
		// The first "a-b" in the status text is taken as the advised move and must be legal in the
		// position.
		java.util.regex.Matcher move = java.util.regex.Pattern.compile("(\\d+)-(\\d+)")
				.matcher(String.valueOf(onEdt(() -> app.getUi().getStopListeners().getValue())));
		assertTrue(move.find());
		Path advised = path(Integer.parseInt(move.group(1)), Integer.parseInt(move.group(2)));
		assertTrue(onEdt(() -> app.getGame().getMoves().contains(advised)));
		// the advice does not move for the user
		assertEquals(1, (int) onEdt(() -> app.getGame().getTotalMoves()));
		dispose(app);
	}

	@Test
	void goingBackUnderTheComputedMoveOfALaterPositionStillPaintsTheBoard() {
		ChessApp app = newApp(true);
		onEdt(() -> {
			app.startGame(players(LocalPlayerType.LocalUser, LocalPlayerType.LocalUser), Colour.black);
			app.handleSelection(path(11, 15));
			app.handleSelection(path(23, 19));
			app.handleSelection(path(8, 11));
			app.getSettings().setProperty(SettingKeys.showBestMoveKey, true);
			// a search for white after 8-11, still running, found 19-16
			app.getUi().getMoveState().reset(AnalysisMode.TahPocitace, new RunningSearch() {
				public boolean isUpdated() { return false; }
				public boolean isFailed() { return false; }
				public boolean isFinished() { return false; }
				public Path getBestState() { return path(19, 16); }
				public List getCandidates() { return java.util.Collections.emptyList(); }
				public int getPercent() { return 0; }
				public int getDepth() { return 1; }
				public void stop() { }
			}, 3, Colour.white);
			// Going back to index 1 puts the board before the position the search belongs to.
			app.selectIndex(1);
			BoardCoordinatesView board = new BoardCoordinatesView(null);
			board.attachGame(app);
			board.setSize(400, 400);
			// Painting into an off-screen image; the test passes if nothing is thrown.
			board.paintComponent(new java.awt.image.BufferedImage(400, 400, java.awt.image.BufferedImage.TYPE_INT_RGB).getGraphics());
			return null;
		});
		dispose(app);
	}

	@Test
	void aTimedGameEndsWhenTheClockRunsOut() {
		ChessApp app = newApp(true);
		List events = events(app);
		onEdt(() -> {
			// One second each. Black moves first and runs out, so white wins on time.
			app.startGame(new TimeControl(TimeControlType.STRAIGHT, 1, 1, 0, LocalPlayerType.LocalUser,
					LocalPlayerType.LocalUser), null);
			return null;
		});
		assertEquals(1, (int) onEdt(() -> app.getGame().getState(Colour.black.ordinal()).getValue()));
		waitFor(() -> app.getGame().getResult() != null, 5000);
		assertEquals(GameResult.win_white, onEdt(() -> app.getGame().getResult()));
		assertEquals(GameEndReason.TIMEOUT, onEdt(() -> app.getGame().getEndReason()));
		// The end dialog event can come after the result, so it is awaited on its own.
		waitFor(() -> events.stream().anyMatch(e -> e instanceof ShowEndGame), 2000);
		dispose(app);
	}

	@Test
	void rematchAndSwitchSidesKeepTheSetup() {
		ChessApp app = newApp(true);
		onEdt(() -> {
			app.startGame(new TimeControl(TimeControlType.STRAIGHT, 600, 600, 5, LocalPlayerType.LocalMachine,
					LocalPlayerType.LocalUser), Colour.black);
			app.handleSelection(path(11, 15));
			app.restartTimer();
			// loadPosition(true) swaps the sides: the machine now plays black and the user white.
			app.loadPosition(true);
			return null;
		});
		TimeControl switched = onEdt(() -> app.getGame().getTimeControl());
		assertEquals(LocalPlayerType.LocalUser, switched.getPlayerType(Colour.white));
		assertEquals(LocalPlayerType.LocalMachine, switched.getPlayerType(Colour.black));
		assertEquals(Colour.white, onEdt(() -> app.getSettings().getColor(SettingKeys.colorKey)));
		onEdt(() -> {
			app.undoMove();
			return null;
		});
		assertEquals(1, (int) onEdt(() -> app.getGame().getTotalMoves()));
		// After the undo the clock is back to the full 600 and the increment of 5 is kept.
		assertEquals(600, (int) onEdt(() -> app.getGame().getTimeControl().getRemainingTime(Colour.white)));
		assertEquals(5, (int) onEdt(() -> app.getGame().getTimeControl().getIncrement()));
		dispose(app);
	}

	@Test
	void stopHaltsTheComputerAndContinueResumesIt() {
		ChessApp app = newApp(true);
		onEdt(() -> {
			app.setLevelForSide(9, Colour.black);
			((ReportingEngineEntry) app.settings.getEngines()[Colour.black.ordinal()]).storeIfChanged(Option.LOAD_HISTORY, false);
			// Black moves first and is the machine, so a search starts at once.
			app.startGame(players(LocalPlayerType.LocalUser, LocalPlayerType.LocalMachine), Colour.black);
			return null;
		});
		waitFor(() -> app.getUi().getMoveState().hasSearch(), 5000);
		onEdt(() -> {
			// Restarting the timer during the search stops it without a move, and the window
			// waits.
			app.restartTimer();
			return null;
		});
		waitFor(() -> !app.getUi().getMoveState().hasSearch(), 10000);
		assertEquals(1, (int) onEdt(() -> app.getGame().getTotalMoves()));
		assertTrue(onEdt(() -> app.getUi().isWaiting()));
		onEdt(() -> {
			app.setLevelForSide(1, Colour.black);
			// With a lower level the computer moves again, giving a total of two.
			app.pauseTimer();
			return null;
		});
		waitFor(() -> app.getGame().getTotalMoves() == 2, 30000);
		dispose(app);
	}
}
