package net.selvobex.sachy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Moving through the history, trimming it, and editing a position. */
class HistoryTest {

	@AfterEach
	void stopControllers() throws Exception {
		TestSupport.stopControllers();
	}

	private static String fen(ChessController c) throws Exception {
		return TestSupport.onEdt(() -> FenNotation.toFen(c.preferences, c.getGame().getModel(), c.getGame().getPosition()));
	}

	@Test
	void historyMovesAndPlayOn() throws Exception {
		ChessController c = TestSupport.controller(true);
		TestSupport.edt(() -> {
			c.loadGame(new GameSettings(GameVariant.CLASSIC, -1, -1, 0, PlayerType.LocalUser, PlayerType.LocalUser), null);
			TestSupport.play(c, "e2e4 e7e5 g1f3 b8c6 f1b5 a7a6");
			MainFrame frame = new MainFrame();
			frame.controller = c;
			// Each step moves one position in the history: 6 to 5, then back to 6.
			new PreviousPageAction(c).actionPerformed(null);
			assertEquals(5, c.getGame().getPosition());
			new NextPageAction(c).actionPerformed(null);
			assertEquals(6, c.getGame().getPosition());
			new StartPositionListener(frame).actionPerformed(null);
			assertEquals(0, c.getGame().getPosition());
			new LastMoveListener(frame).actionPerformed(null);
			assertEquals(6, c.getGame().getPosition());
			c.setSelection(3);
			// After e2e4 e7e5 g1f3 the knight stands on f3, which is file 5 and row '8' - '3' = 5.
			assertEquals(new BoardPiece(PieceKind.knight, PieceColor.white), c.getGame().getPieceAt(5, 5));
			// Going on from position 3 trims the later moves, so the count is 4 (the start and
			// three moves), and d7d5 makes it 5.
			c.forward();
			assertEquals(4, c.getGame().getCount());
			TestSupport.play(c, "d7d5");
			assertEquals(5, c.getGame().getCount());
			new QuitListener(frame).actionPerformed(null);
			// The status text begins with msg_tahu filled with the number of moves.
			assertTrue(String.valueOf(c.getSession().getStatusModel().getValue())
					.startsWith(String.format(Messages.getString("msg_tahu"), c.getGame().getMoves().size())));
		});
	}

	@Test
	void editedPositionIsPlayedOnAndSaved() throws Exception {
		ChessController c = TestSupport.controller(true);
		TestSupport.edt(() -> {
			c.loadGame(new GameSettings(GameVariant.CLASSIC, -1, -1, 0, PlayerType.LocalUser, PlayerType.LocalUser), null);
			c.resetBoard(false);
			assertTrue(c.getSession().isEditMode());
			int white = PieceColor.white.getIndex();
			int black = PieceColor.black.getIndex();
			// Tray column and colour index, then file and rank row. This places white on g6, black
			// on h8 and white on a1.
			c.handleMove(new BoardMove(15, white, 6, 2, null));
			c.handleMove(new BoardMove(15, black, 7, 0, null));
			c.handleMove(new BoardMove(13, white, 0, 7, null));
			c.seekMove(1);
			// Leaving edit mode gives the move to black, so the first played move, h8g8, is
			// black's and a1a8 mates.
			assertFalse(c.toggleEditMode());
			assertEquals(PieceColor.black, c.getGame().getTurn());
			TestSupport.play(c, "h8g8 a1a8");
			assertEquals(GameStatus.MAT, c.getGame().getStatus());
		});
		String position = fen(c);
		// PGN keeps the setup as FEN and EGN tags, EGN as actions in its movetext
		for (String format : new String[] {PgnExporter.formatName, PgnFormat.NAME}) {
			File file = new File("edited." + format);
			TestSupport.edt(() -> c.writeFile(file, format, false));
			ChessController d = TestSupport.controller(true);
			TestSupport.edt(() -> d.openFile(file));
			assertEquals(position, fen(d), format);
			// The history must survive the round trip as well as the final position.
			assertEquals((int) TestSupport.onEdt(() -> c.getGame().getCount()),
					(int) TestSupport.onEdt(() -> d.getGame().getCount()), format);
		}
	}

	@Test
	void piecesDraggedFromTheTrayLandUnderThePointer() throws Exception {
		ChessController c = TestSupport.controller(true);
		TestSupport.edt(() -> {
			c.loadGame(new GameSettings(GameVariant.CLASSIC, -1, -1, 0, PlayerType.LocalUser, PlayerType.LocalUser), null);
			c.resetBoard(false);
			BoardPanel panel = BoardPanel.create(c);
			panel.setSize(panel.getPreferredSize());
			// The tray is child 2 of the panel, and the board view sits inside child 0.
			Component tray = panel.getComponent(2);
			Component board = null;
			for (Component part : ((Container) panel.getComponent(0)).getComponents()) {
				if (part instanceof MainBoardView) {
					board = part;
				}
			}
			// tray column, file, rank (0 = the eighth), 1 where black is at the bottom
			int[][] drops = {{15, 4, 0, 0}, {14, 3, 7, 0}, {13, 7, 7, 1}};
			for (int[] drop : drops) {
				c.preferences.put(ChessStrings.ORIENTATION, drop[3] == 1 ? PieceColor.black : PieceColor.white);
				BoardPiece piece = c.getGame().getPieceAt(drop[0], PieceColor.white.getIndex());
				int size = BoardView.squareSize();
				// With black at the bottom both axes flip: drop {13, 7, 7, 1} is aimed at column
				// 0, row 0, the top-left cell.
				int column = drop[3] == 1 ? 7 - drop[1] : drop[1], row = drop[3] == 1 ? 7 - drop[2] : drop[2];
				Point at = SwingUtilities.convertPoint(board, column * size + size / 2, row * size + size / 2, tray);
				tray.dispatchEvent(new MouseEvent(tray, MouseEvent.MOUSE_PRESSED, 0, 0, drop[0] * size + 5,
						size + 5, 1, false, MouseEvent.BUTTON1));
				tray.dispatchEvent(new MouseEvent(tray, MouseEvent.MOUSE_RELEASED, 0, 0, at.x, at.y, 1, false,
						MouseEvent.BUTTON1));
				assertEquals(piece, c.getGame().getPieceAt(drop[1], drop[2]), drop[1] + "," + drop[2]);
			}
		});
	}
}
