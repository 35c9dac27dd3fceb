package net.selvobex.sachy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.junit.jupiter.api.Test;

/**
 * Game files, the autosave, the history and the position editor.
 */
class FilesTest extends CheckersTestSupport {

	private static TimeControl twoPlayers() {
		// Both sides are local users, so nothing moves unless the test plays.
		return new TimeControl(TimeControlType.STRAIGHT, -1, -1, 0, LocalPlayerType.LocalUser, LocalPlayerType.LocalUser);
	}

	private static void play(ChessApp app, Path... moves) {
		// All moves run in one event-thread task, so no timer or search step runs between them.
		onEdt(() -> {
			for (Path move : moves) {
				app.handleSelection(move);
			}
			return null;
		});
	}

	private static String position(BoardPosition game) {
		// The piece on each of the 32 squares, then the side to move; two games print equal only
		// if both match.
		StringBuilder text = new StringBuilder();
		for (int n = 1; n <= 32; n++) {
			text.append(game.pieceAt(sq(n).getFile(), sq(n).getRank())).append(' ');
		}
		return text.append(game.getTurn()).toString();
	}

	@Test
	void savedGamesReadBackInEachFormat() throws Exception {
		ChessApp app = newApp(true);
		onEdt(() -> {
			app.startGame(new TimeControl(TimeControlType.STRAIGHT, 300, 300, 2, LocalPlayerType.LocalMachine,
					LocalPlayerType.LocalUser), Colour.black);
			app.restartTimer();
			// the user moves for the computer too
			app.setAnimate(true);
			return null;
		});
		play(app, path(11, 15), path(23, 19), path(8, 11), path(22, 17));
		File pdn = new File("round.pdn");
		// Given without an extension, this file is read back as round.edn, so the save adds the
		// extension for an edited game.
		File edn = new File("round");
		onEdt(() -> {
			app.saveToFile(pdn);
			// an edited position goes to the extended notation
			app.setNavigation(true);
			app.getGame().applyPath(new Path(java.util.Arrays.asList(sq(9), tray(9))));
			app.setLevel(3);
			app.togglePlay();
			app.handleSelection(path(22, 18));
			app.setAnimate(false);
			app.saveToFile(edn);
			return null;
		});
		List games = MoveListFormat.getInstance2().parseFile(pdn, app.getSettings());
		GameRecord read = (GameRecord) games.get(0);
		assertEquals(5, read.getEntries().size());
		assertEquals(LocalPlayerType.LocalMachine, read.getHeader().getPlayerType(Colour.white));
		assertEquals(300, read.getHeader().getRemainingTime(Colour.black));
		// The clock started at 300, and the saved number must stay just below it, above 290.
		assertTrue(((MoveRecord) read.getEntries().get(4).getPayload()).getNumber() > 290);
		File written = new File("round.edn");
		assertTrue(written.exists());
		GameRecord edited = (GameRecord) MoveListFormat.getInstance2().parseFile(written, app.getSettings()).get(0);
		TimedGame copy = TimedGame.create(app.getSettings());
		// applyState answers null when the record is accepted.
		assertNull(copy.applyState(edited, true));
		assertEquals(onEdt(() -> position(app.getGame())), position(copy));
		assertEquals((int) onEdt(() -> app.getGame().getTotalMoves()), copy.getTotalMoves());
		// The second history entry must be exactly a HistoryEntry, not a subclass, and of kind
		// EDIT.
		assertEquals(EntryKind.EDIT, copy.getHistory().get(1).getClass() == HistoryEntry.class
				? ((HistoryEntry) copy.getHistory().get(1)).getKind() : null);
		dispose(app);
	}

	@Test
	void aFileOfSeveralGamesOffersAChoice() throws Exception {
		File file = new File("two.pdn");
		// Black moves first in this notation, so 1-0 is a black win. The clock comment is attached
		// to 10-14.
		Files.write(file.toPath(), ("[Event \"one\"]\n\n1. 11-15 23-19 *\n\n[Event \"two\"]\n\n"
				+ "1. 9-13 22-18 2. 10-14 {[%clk 0:00:10]} 18x9 5x14 1-0\n").getBytes(StandardCharsets.US_ASCII));
		ChessApp app = newApp(true);
		List events = events(app);
		onEdt(() -> {
			app.loadFromFile(file);
			return null;
		});
		// With more than one game the last event is a list to choose from; nothing is loaded yet.
		ItemList list = (ItemList) events.get(events.size() - 1);
		assertEquals(2, list.getItems().size());
		GameRecord second = (GameRecord) list.getItems().get(1);
		assertEquals(GameResult.win_black, second.getResult());
		onEdt(() -> {
			app.exportFile(second, null);
			return null;
		});
		// The export loads asynchronously. Six counts the start position plus the five moves of
		// the second game.
		waitFor(() -> app.getGame().getTotalMoves() == 6, 2000);
		assertEquals(path(5, 14), onEdt(() -> app.getGame().getLastMove()));
		// History index 3 is the third move, 10-14, whose clock comment 0:00:10 reads as 10.
		assertEquals(10, (int) onEdt(() -> ((MoveRecord) ((HistoryEntry) app.getGame().getHistory().get(3)).getPayload()).getNumber()));
		dispose(app);
	}

	@Test
	void aBrokenFileLeavesTheGame() throws Exception {
		File file = new File("broken.pdn");
		// The second 11-15 is illegal because that man has already left 11.
		Files.write(file.toPath(), "1. 11-15 23-19 2. 11-15\n".getBytes(StandardCharsets.US_ASCII));
		ChessApp app = newApp(true);
		onEdt(() -> {
			app.startGame(twoPlayers(), null);
			return null;
		});
		play(app, path(9, 14));
		List events = events(app);
		onEdt(() -> {
			app.loadFromFile(file);
			return null;
		});
		Dialog dialog = (Dialog) events.get(events.size() - 1);
		assertEquals(Localization.getString("title_open_err"), dialog.getTitle());
		assertTrue(dialog.getBody().contains("11-15"));
		// Two is the start plus 9-14, so the failed load left the game as it was.
		assertEquals(2, (int) onEdt(() -> app.getGame().getTotalMoves()));
		dispose(app);
	}

	@Test
	void quittingSavesTheGameAndTheNextStartRestoresIt() {
		ChessApp app = newApp(false);
		onEdt(() -> {
			app.startGame(twoPlayers(), null);
			return null;
		});
		play(app, path(11, 15), path(23, 19), path(8, 11));
		List tasks = new ArrayList();
		onEdt(() -> {
			// The viewed position, index 2, is what the restart must restore.
			app.selectIndex(2);
			app.getUi().getStateRegistry().addObserver((o, arg) -> tasks.add(arg));
			app.saveGame();
			return null;
		});
		assertTrue(tasks.get(tasks.size() - 1) instanceof ExitTask);
		onEdt(() -> {
			((Runnable) tasks.get(0)).run();
			return null;
		});
		assertTrue(ChessApp.saveFile.exists());
		ChessApp next = newApp(false);
		onEdt(() -> {
			// what the constructor and init() do behind the gate
			next.loadFromFile(ChessApp.saveFile);
			// The viewed index is stored under ratingKey.
			next.selectIndex(next.getSettings().getInt(SettingKeys.ratingKey));
			return null;
		});
		// Four counts the start plus three moves. At index 2 the last move shown is 23-19.
		assertEquals(4, (int) onEdt(() -> next.getGame().getTotalMoves()));
		assertEquals(2, (int) onEdt(() -> next.getGame().getCurrentIndex()));
		assertEquals(path(23, 19), onEdt(() -> next.getGame().getLastMove()));
		dispose(app);
		dispose(next);
	}

	@Test
	void historyMovesPutTheGameWhereTheySay() {
		ChessApp app = newApp(true);
		onEdt(() -> {
			app.startGame(twoPlayers(), null);
			return null;
		});
		play(app, path(11, 15), path(23, 19), path(8, 11));
		onEdt(() -> {
			new PreviousMoveAction(app).actionPerformed(null);
			return null;
		});
		assertEquals(2, (int) onEdt(() -> app.getGame().getCurrentIndex()));
		onEdt(() -> {
			app.selectIndex(0);
			// Going one forward from index 0 shows the first move, 11-15.
			new NextMoveAction(app).actionPerformed(null);
			return null;
		});
		assertEquals(path(11, 15), onEdt(() -> app.getGame().getLastMove()));
		onEdt(() -> {
			app.redoMove();
			app.showMoveCount();
			return null;
		});
		assertEquals(2, (int) onEdt(() -> app.getGame().getTotalMoves()));
		// Only the first ten characters are compared, so the text is checked but not the number
		// filled in.
		assertEquals(String.format(Localization.getString("msg_tahu"), 8).substring(0, 10),
				String.valueOf(onEdt(() -> app.getUi().getStopListeners().getValue())).substring(0, 10));
		play(app, path(22, 18));
		assertEquals(path(22, 18), onEdt(() -> app.getGame().getLastMove()));
		dispose(app);
	}

	@Test
	void anEditedPositionIsPlayedOn() {
		ChessApp app = newApp(true);
		onEdt(() -> {
			app.startGame(twoPlayers(), null);
			app.setNavigation(false);
			app.handleSelection(new Path(java.util.Arrays.asList(tray(1), sq(14))));
			app.handleSelection(new Path(java.util.Arrays.asList(tray(13), sq(18))));
			app.handleSelection(new Path(java.util.Arrays.asList(tray(14), sq(30))));
			// a piece taken off the board again
			app.handleSelection(new Path(java.util.Arrays.asList(sq(30), tray(14))));
			app.setLevel(20);
			app.togglePlay();
			return null;
		});
		assertEquals(Colour.black, onEdt(() -> app.getGame().getTurn()));
		assertEquals(11, (int) onEdt(() -> app.getGame().getCount(Colour.white)));
		play(app, path(14, 23));
		assertEquals(GameResult.win_black, onEdt(() -> app.getGame().getResult()));
		dispose(app);
	}
}
