package net.selvobex.sachy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.io.FileWriter;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Game files, the autosave and FEN through the clipboard. */
class FilesTest {

	@AfterEach
	void stopControllers() throws Exception {
		TestSupport.stopControllers();
	}

	/**
	 * Twelve half-moves, so a game played from them has a count of 13: the start position plus one
	 * entry per move.
	 */
	private static final String MOVES = "e2e4 e7e5 g1f3 b8c6 f1c4 g8f6 e1g1 f8c5 c2c3 d7d5 e4d5 f6d5";

	/**
	 * Loads a classic game for two local users with -1 on both clocks, as the other untimed games
	 * here do, then plays MOVES.
	 */
	private static ChessController played() throws Exception {
		ChessController c = TestSupport.controller(true);
		TestSupport.edt(() -> {
			c.loadGame(new GameSettings(GameVariant.CLASSIC, -1, -1, 0, PlayerType.LocalUser, PlayerType.LocalUser), null);
			TestSupport.play(c, MOVES);
		});
		return c;
	}

	private static String fen(ChessController c) throws Exception {
		return TestSupport.onEdt(() -> FenNotation.toFen(c.preferences, c.getGame().getModel(), c.getGame().getPosition()));
	}

	private static void write(String name, String text) throws Exception {
		// The texts are plain ASCII, so the default charset of FileWriter does not change the
		// bytes. The file lands in the working directory, where the tests open it by the same
		// relative name.
		FileWriter w = new FileWriter(name);
		w.write(text);
		w.close();
	}

	@Test
	void savedGamesOpenAgainInEachFormat() throws Exception {
		// EGN: see the autosave and the edited position
		for (String format : new String[] {PgnExporter.formatName, FenNotation.IDENTIFIER}) {
			ChessController c = played();
			String position = fen(c);
			File file = new File("saved." + format);
			TestSupport.edt(() -> c.writeFile(file, format, false));
			ChessController d = TestSupport.controller(true);
			TestSupport.edt(() -> d.openFile(file));
			assertEquals(position, fen(d), format);
			// FEN holds one position and no moves, so the history length is checked only for the
			// other format.
			if (!format.equals(FenNotation.IDENTIFIER)) {
				assertEquals(13, (int) TestSupport.onEdt(() -> d.getGame().getCount()), format);
			}
		}
	}

	@Test
	void czechNotationAndSeveralGamesAndBrokenFiles() throws Exception {
		// Six half-moves give a count of 7. J and S are read on the moves from g1 and f1, which
		// only a knight and a bishop can make.
		write("czech.txt", "Partie\n1. e2-e4 e7-e5\n2. Jg1-f3 Jb8-c6\n3. Sf1-c4 Jg8-f6\n");
		ChessController c = TestSupport.controller(true);
		List<SettingKind> screens = TestSupport.screens(c);
		TestSupport.edt(() -> c.openFile(new File("czech.txt")));
		assertEquals(7, (int) TestSupport.onEdt(() -> c.getGame().getCount()));
		write("two.pgn", "[White \"Player\"]\n\n1. e4 e5 2. Nf3 *\n\n[White \"Player\"]\n\n1. d4 d5 1/2-1/2\n");
		TestSupport.edt(() -> c.openFile(new File("two.pgn")));
		// Two games in one file bring up a list screen with one item per game, not a loaded game.
		assertEquals(2, ((ListEvent) screens.get(screens.size() - 1)).getItems().size());
		write("broken.pgn", "1. e4 Qxh7 2. ???\n");
		TestSupport.edt(() -> c.openFile(new File("broken.pgn")));
		// An unreadable file shows an error screen, and the game loaded before it, still 7
		// entries, stays.
		assertEquals(Messages.getString("title_open_err"), ((MenuItem) screens.get(screens.size() - 1)).getTitle());
		assertEquals(7, (int) TestSupport.onEdt(() -> c.getGame().getCount()));
		// An unknown round tag does not stop the load. Three half-moves give a count of 4.
		write("round.pgn", "[Round \"?\"]\n\n1. e4 e5 2. Nf3 *\n");
		TestSupport.edt(() -> c.openFile(new File("round.pgn")));
		assertEquals(4, (int) TestSupport.onEdt(() -> c.getGame().getCount()));
	}

	@Test
	void autosaveRestoresTheGameAtTheSameMove() throws Exception {
		ChessController c = played();
		TestSupport.edt(() -> {
			c.setSelection(8);
			c.saveState(false);
		});
		assertTrue(ChessController.saveFile.exists());
		ChessController[] d = new ChessController[1];
		TestSupport.edt(() -> {
			d[0] = new ChessController();
			d[0].instanceBlocked = false;
			d[0].openFile(ChessController.saveFile);
			d[0].initialize();
			TestSupport.started.add(d[0]);
			assertEquals(13, d[0].getGame().getCount());
			assertEquals(8, d[0].getGame().getPosition());
		});
	}

	@Test
	void fenThroughTheClipboard() throws Exception {
		ChessController c = played();
		List<SettingKind> screens = TestSupport.screens(c);
		TestSupport.edt(() -> c.copyFen());
		String copied = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		assertEquals(fen(c), copied);
		String other = "4k3/8/8/8/8/8/4P3/4K3 b - - 0 40";
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(other), null);
		TestSupport.edt(() -> c.pasteFen());
		assertEquals(other, fen(c));
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("no position"), null);
		TestSupport.edt(() -> c.pasteFen());
		assertEquals(Messages.getString("text_fen_in_err"), ((MenuItem) screens.get(screens.size() - 1)).getSubtitle()
				.split("\n")[0]);
		assertEquals(other, fen(c));
	}
}
