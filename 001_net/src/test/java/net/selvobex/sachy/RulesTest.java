package net.selvobex.sachy;

import static net.selvobex.sachy.TestGames.move;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

/** The rules the moves on the board rest on, as the game record applies them. */
class RulesTest {
    /**
     * Builds a two-user record with no clock and loads the FEN into it. load returns null when the
     * position is accepted.
     */
    private static MoveFormatter position(String fen) {
        MoveFormatter record = new MoveFormatter(new Settings());
        record.newGame(new GameSettings(GameType.Classical, -1, -1, 0, PlayerType.LocalUser, PlayerType.LocalUser));
        GameEntry start = new GameEntry();
        start.fen = fen;
        assertNull(record.load(start));
        return record;
    }

    /**
     * Square names map to board coordinates with row 0 as rank 8. For example, "f1" gives (5, 7)
     * and "d8" gives (3, 0).
     */
    private static String at(MoveFormatter record, String square) {
        ImageKey piece = record.getSquare(square.charAt(0) - 'a', '8' - square.charAt(1));
        return piece == null ? null : piece.getKey();
    }

    @Test
    void castlingEnPassantAndPromotion() {
        // Both sides may castle. After e2e4, the black pawn on d4 can take en passant. The white
        // pawn on g7 can promote by taking the rook on h8.
        MoveFormatter record = position("r3k2r/6P1/8/8/3p4/8/4P3/R3K2R w KQkq - 0 1");
        // The king's two-square step also moves the rook, which is why f1 is checked next.
        assertNull(record.checkMove(move("e1g1")));
        assertEquals("rook-white", at(record, "f1"));
        assertNull(record.checkMove(move("e8c8")));
        assertEquals("rook-black", at(record, "d8"));
        assertNull(record.checkMove(move("e2e4")));
        assertNull(record.checkMove(move("d4e3")));
        assertNull(at(record, "e4"), "the pawn taken en passant leaves the board");
        // A promotion with no piece chosen only asks for one. The move with "n" then plays it.
        assertEquals(MoveResult.SELECT_PROMOTION, record.checkMove(move("g7h8")));
        assertNull(record.checkMove(move("g7h8n")));
        assertEquals("knight-white", at(record, "h8"));
        assertEquals(Position.PRUBEH, record.getStatus());
    }

    @Test
    void illegalMovesAreRefused() {
        // White king on e1 and black rook on e2. e2e3 moves the opponent's piece. e1e3 is no king
        // move. e1d2 stays on the rook's rank.
        MoveFormatter record = position("4k3/8/8/8/8/8/4r3/4K3 w - - 0 1");
        assertEquals(MoveResult.WRONG_SIDE, record.checkMove(move("e2e3")));
        assertEquals(MoveResult.ILLEGAL_MOVE, record.checkMove(move("e1e3")));
        assertEquals(MoveResult.PSEUDOLEGAL_MOVE, record.checkMove(move("e1d2")));
        // Rank 9 is a tray row, not a board square.
        assertEquals(MoveResult.INVALID_INPUT, record.checkMove(new BoardMove(4, 7, 4, 9, null)));
        assertEquals(0, record.undo(), "no refused move enters the history");
        assertNull(record.checkMove(move("e1e2")));
    }

    @Test
    void gameEndsByMateStalemateMaterialAndRepetition() {
        // Mate and stalemate are judged as the position loads, before any move.
        assertEquals(Position.MAT, position("7k/6Q1/6K1/8/8/8/8/8 b - - 0 1").getStatus());
        assertEquals(Position.PAT, position("7k/5Q2/6K1/8/8/8/8/8 b - - 0 1").getStatus());
        MoveFormatter material = position("7k/8/8/8/8/8/5N2/K6r w - - 0 1");
        assertEquals(Position.PRUBEH, material.getStatus());
        // The knight takes the last black piece, leaving king and knight against king.
        assertNull(material.checkMove(move("f2h1")));
        assertEquals(Position.MALOMAT, material.getStatus());
        // Each round returns to the start position, so after two rounds it has occurred three
        // times.
        MoveFormatter repeated = position("7k/8/8/8/8/8/8/K5R1 w - - 0 1");
        for (int i = 0; i < 2; i++) {
            assertEquals(Position.PRUBEH, repeated.getStatus());
            assertNull(repeated.checkMove(move("g1g2")));
            assertNull(repeated.checkMove(move("h8h7")));
            assertNull(repeated.checkMove(move("g2g1")));
            assertNull(repeated.checkMove(move("h7h8")));
        }
        assertEquals(Position.TROJ, repeated.getStatus());
    }
}
