package net.selvobex.sachy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The rules of chess as the board enforces them, played through the controller. */
class RulesTest {

	@AfterEach
	void stopControllers() throws Exception {
		TestSupport.stopControllers();
	}

	private static ChessController twoPlayers() throws Exception {
		ChessController c = TestSupport.controller(true);
		TestSupport.edt(() -> c.loadGame(new GameSettings(GameVariant.CLASSIC, -1, -1, 0, PlayerType.LocalUser,
				PlayerType.LocalUser), null));
		return c;
	}

	private static ChessController fromFen(String fen) throws Exception {
		ChessController c = twoPlayers();
		// Only the first parsed model is started.
		c.startGame((GameModel) FenNotation.parseFen(fen, c.preferences).get(0), null, null);
		return c;
	}

	@Test
	void gameToMateShowsTheWinner() throws Exception {
		ChessController c = twoPlayers();
		List<SettingKind> screens = TestSupport.screens(c);
		TestSupport.edt(() -> {
			TestSupport.play(c, "f2f3 e7e5 g2g4 d8h4");
			assertEquals(GameStatus.MAT, c.getGame().getStatus());
			assertEquals(GameResult.win_black, c.getGame().getResult());
			assertTrue(screens.get(screens.size() - 1) instanceof ShowWinner);
		});
	}

	@Test
	void specialMoves() throws Exception {
		TestSupport.edt(() -> specialMovesOnEdt());
	}

	private void specialMovesOnEdt() throws Exception {
		ChessController c = fromFen("r3k2r/pppppppp/8/8/8/8/PPPPPPPP/R3K2R w KQkq - 0 1");
		TestSupport.play(c, "e1g1 e8c8");
		ClockedGame g = c.getGame();
		// After short castling the white rook is on f1 (5, 7). After long castling the black rook
		// is on d8 (3, 0).
		assertEquals(new BoardPiece(PieceKind.rook, PieceColor.white), g.getPieceAt(5, 7));
		assertEquals(new BoardPiece(PieceKind.rook, PieceColor.black), g.getPieceAt(3, 0));
		c = fromFen("4k3/8/8/3pP3/8/8/8/4K3 w - d6 0 2");
		TestSupport.play(c, "e5d6");
		// En passant to d6 removes the pawn on d5, which is (3, 3).
		assertNull(c.getGame().getPieceAt(3, 3));
		c = fromFen("8/4P3/8/8/8/2k5/8/K7 w - - 0 1");
		List<SettingKind> screens = TestSupport.screens(c);
		// A promotion with no piece named is not played. It raises a MoveEvent, and the move is
		// completed with the chosen knight.
		TestSupport.play(c, "e7e8");
		assertTrue(screens.get(0) instanceof MoveEvent);
		c.handleMove(((MoveEvent) screens.get(0)).getMove().getPromotion(PieceKind.knight));
		assertEquals(new BoardPiece(PieceKind.knight, PieceColor.white), c.getGame().getPieceAt(4, 0));
	}

	@Test
	void refusedMovesAndDraws() throws Exception {
		TestSupport.edt(() -> refusedMovesAndDrawsOnEdt());
	}

	private void refusedMovesAndDrawsOnEdt() throws Exception {
		ChessController c = twoPlayers();
		// Black may not move first.
		TestSupport.play(c, "e7e5");
		assertEquals(Messages.getString("WRONG_SIDE"), c.getSession().getStatusModel().getValue());
		TestSupport.play(c, "e2e5");
		assertEquals(Messages.getString("ILLEGAL_MOVE"), c.getSession().getStatusModel().getValue());
		assertEquals(GameStatus.PAT, fromFen("7k/5Q2/6K1/8/8/8/8/8 b - - 0 1").getGame().getStatus());
		assertEquals(GameStatus.MALOMAT, fromFen("8/8/4k3/8/8/3K4/8/8 w - - 0 1").getGame().getStatus());
		// The halfmove clock starts at 99, so one quiet move reaches 100 and ends the game.
		c = fromFen("4k3/8/8/8/8/8/8/R3K3 w - - 99 80");
		TestSupport.play(c, "a1a2");
		assertEquals(GameStatus.FIFTY_MOVE_RULE, c.getGame().getStatus());
		c = twoPlayers();
		// The knights go out and back three times, 12 half-moves, and the start position occurs a
		// third time.
		TestSupport.play(c, "g1f3 g8f6 f3g1 f6g8 g1f3 g8f6 f3g1 f6g8 g1f3 g8f6 f3g1 f6g8");
		assertEquals(GameStatus.TROJ, c.getGame().getStatus());
		assertEquals(GameResult.draw, c.getGame().getResult());
	}
}
