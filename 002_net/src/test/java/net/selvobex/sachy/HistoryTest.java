package net.selvobex.sachy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

/** Moving through the history, trimming it, and editing a position. */
class HistoryTest {

	private static String fen(ChessController c) {
		return FenNotation.toFen(c.preferences, c.getGame().getModel(), c.getGame().getPosition());
	}

	@Test
	void historyMovesAndPlayOn() throws Exception {
		ChessController c = TestSupport.controller(true);
		TestSupport.edt(() -> {
			c.loadGame(new GameSettings(GameVariant.CLASSIC, -1, -1, 0, PlayerType.LocalUser, PlayerType.LocalUser), null);
			TestSupport.play(c, "e2e4 e7e5 g1f3 b8c6 f1b5 a7a6");
			MainFrame frame = new MainFrame();
			frame.controller = c;
			new PreviousPageAction(c).actionPerformed(null);
			assertEquals(5, c.getGame().getPosition());
			new NextPageAction(c).actionPerformed(null);
			assertEquals(6, c.getGame().getPosition());
			new StartPositionListener(frame).actionPerformed(null);
			assertEquals(0, c.getGame().getPosition());
			new LastMoveListener(frame).actionPerformed(null);
			assertEquals(6, c.getGame().getPosition());
			c.setSelection(3);
			assertEquals(new Piece3(PieceKind.knight, Color2.white), c.getGame().getPieceAt(5, 5));
			c.forward();
			assertEquals(4, c.getGame().getCount());
			TestSupport.play(c, "d7d5");
			assertEquals(5, c.getGame().getCount());
			new QuitListener(frame).actionPerformed(null);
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
			assertTrue(c.getSession().isLoadMode());
			int white = Color2.white.getIndex();
			int black = Color2.black.getIndex();
			c.handleMove(new Move2(15, white, 6, 2, null));
			c.handleMove(new Move2(15, black, 7, 0, null));
			c.handleMove(new Move2(13, white, 0, 7, null));
			c.seekMove(1);
			assertFalse(c.toggleLoadMode());
			assertEquals(Color2.black, c.getGame().getTurn());
			TestSupport.play(c, "h8g8 a1a8");
			assertEquals(GameSettings2.MAT, c.getGame().getStatus());
		});
		String position = fen(c);
		// PGN keeps the setup as FEN and EGN tags, EGN as actions in its movetext
		for (String format : new String[] {PgnExporter.formatName, PgnFormat.NAME}) {
			File file = new File("edited." + format);
			TestSupport.edt(() -> c.loadFile(file, format, false));
			ChessController d = TestSupport.controller(true);
			TestSupport.edt(() -> d.openFile(file));
			assertEquals(position, fen(d), format);
			assertEquals(c.getGame().getCount(), d.getGame().getCount(), format);
		}
	}
}
