package net.selvobex.sachy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The rules of English draughts as the game model plays them.
 */
class RulesTest extends CheckersTestSupport {

	private static TimedGame newGame() {
		// A bare game on its own settings, with no app or window.
		TimedGame game = TimedGame.create(new ReportingSettings(new ObjectValueObservable()));
		return game;
	}

	@Test
	void startPositionAndMenMoveForwardOnly() {
		TimedGame game = newGame();
		game.resumeClocks();
		int men = 0;
		for (int n = 1; n <= 32; n++) {
			if (game.pieceAt(sq(n).getFile(), sq(n).getRank()) != null) {
				men++;
			}
		}
		assertEquals(24, men);
		assertEquals(Colour.black, game.getTurn());
		// Black has seven opening moves in English draughts.
		assertEquals(7, game.getMoves().size());
		// 22-18 is a white move while black is to move.
		assertEquals(MoveError.WRONG_SIDE, game.makeMove(path(22, 18)));
		assertNull(game.makeMove(path(11, 15)));
		assertNull(game.makeMove(path(22, 18)));
		// a man does not step back
		assertEquals(MoveError.ILLEGAL_MOVE, game.makeMove(path(15, 11)));
		assertEquals(MoveError.WRONG_SQUARE, game.makeMove(new Path(java.util.Arrays.asList(sq(9), new Square(1, 3)))));
	}

	@Test
	void capturesAreCompulsoryAndTakenWhole() {
		TimedGame game = newGame();
		// black man on 14 can jump 18 and then 27: 14x23x32
		setUp(game, new int[] { 14, 1 }, new int[] { 18, 27, 29 }, Colour.black);
		assertEquals(MoveError.JUMPS_MANDATORY, game.makeMove(path(1, 5)));
		assertEquals(MoveError.JUMP_INCOMPLETE, game.makeMove(path(14, 23)));
		// the first and the last square stand for the whole jump
		assertNull(game.makeMove(path(14, 32)));
		assertEquals(path(14, 23, 32), game.getLastMove());
		assertEquals(2, game.getCount(Colour.white) - 9);
		// the man reached the far row and is crowned; a king steps back
		assertEquals("king-black", game.pieceAt(sq(32).getFile(), sq(32).getRank()).toString());
		// White's move in between gives the turn back to black.
		assertNull(game.makeMove(path(29, 25)));
		assertNull(game.makeMove(path(32, 27)));
	}

	@Test
	void aSideWithoutPiecesOrMovesLoses() {
		TimedGame game = newGame();
		setUp(game, new int[] { 14 }, new int[] { 18 }, Colour.black);
		assertNull(game.makeMove(path(14, 23)));
		assertEquals(GameEndReason.NO_PIECES, game.getEndReason());
		assertEquals(GameResult.win_black, game.getResult());
		// a blocked man: black on 5 cannot step to 9 nor jump it
		setUp(game, new int[] { 5 }, new int[] { 9, 14 }, Colour.black);
		assertEquals(GameEndReason.NO_MOVES, game.getEndReason());
		assertEquals(GameResult.win_white, game.getResult());
	}

	@Test
	void repetitionAndFortyMovesWithoutProgressDraw() {
		TimedGame game = newGame();
		setUp(game, new int[] { 13 }, new int[] { 20 }, Colour.black);
		// crown both by edits: black man to 29 and white man to 4 become kings, then back
		place(game, sq(13), 29);
		place(game, sq(20), 4);
		// The edits leave the turn unclear; index 20 gives it back to black.
		game.jumpTo(20);
		// Each cycle of four moves returns to the start. After two cycles the position has
		// occurred three times, a draw.
		for (int cycle = 0; cycle < 2; cycle++) {
			assertNull(game.makeMove(path(29, 25)));
			assertNull(game.makeMove(path(4, 8)));
			assertNull(game.makeMove(path(25, 29)));
			assertNull(game.makeMove(path(8, 4)));
		}
		assertEquals(GameEndReason.TROJ, game.getEndReason());
		assertEquals(GameResult.draw, game.getResult());
		// forty moves a side by kings only, no position three times: no progress, a draw
		int[] black = { 30, 25, 21, 17, 22, 26 };
		int[] white = { 2, 6, 10, 15, 19, 16, 11, 7 };
		setUp(game, new int[] { 30 }, new int[] { 2 }, Colour.black);
		for (int move = 0; move < 40; move++) {
			assertEquals(GameEndReason.PRUBEH, game.getEndReason());
			// Move 0 is 30-25 for black and 2-6 for white.
			assertNull(game.makeMove(path(black[move % 6], black[(move + 1) % 6])));
			assertNull(game.makeMove(path(white[move % 8], white[(move + 1) % 8])));
		}
		assertEquals(GameEndReason.NO_PROGRESS, game.getEndReason());
		assertEquals(GameResult.draw, game.getResult());
	}
}
