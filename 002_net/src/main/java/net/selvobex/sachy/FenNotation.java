package net.selvobex.sachy;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

/**
 * Standard notation for chess positions.
 */
public final class FenNotation extends GameFormat {
    public static final String IDENTIFIER = StringTable.get("Ghx>Q");

    public static final String PIECE_SYMBOLS =
        StringTable.get("kknm1uSLO");

    public static final String BLACK_TO_MOVE = StringTable.get("=hK@@");

    private static String WHITE_TO_MOVE = StringTable.get("33A@@");

    private static CharSequence WHITE_KINGSIDE = StringTable.get("=EA@@");

    private static CharSequence WHITE_QUEENSIDE = StringTable.get("=g&@@");

    private static CharSequence BLACK_KINGSIDE = StringTable.get("=kA@@");

    private static CharSequence BLACK_QUEENSIDE = StringTable.get("91&@@");

    public static final String NO_VALUE = StringTable.get("9D&@@");

    private static String FIELD_SEPARATOR = StringTable.get("=j<@@");

    private static final FenNotation INSTANCE = new FenNotation();

    FenNotation() {
    }

    /**
     * Returns the shared instance.
     *
     * @return an instance
     */
    public static FenNotation getInstance() {
        return INSTANCE;
    }

    @Override
    public List readGames(File file, Settings game)
            throws IOException, ParseException {
        // Each call gets its own piece placement parser.
        return readGames(file, game, ParseStyle.PIECE_PLACEMENT,
                new PiecePlacementParser());
    }

    /**
     * Parses the given string into games.
     *
     * @param text the fen string
     * @param model game model
     * @return the parsed games
     * @throws IOException for format/io exceptions
     * @throws ParseException when the format is obviously wrong
     */
    public static List parseFen(String text, Settings model)
            throws IOException, ParseException {
        return parseText(text, model, ParseStyle.PIECE_PLACEMENT,
                new PiecePlacementParser());
    }

    /**
     * Reads game position and returns it as a fen string.
     *
     * @param model the game model
     * @param game the actual model
     * @param ply the ply to show
     * @return fen
     */
    public static String toFen(Settings model, GameModel game, int ply) {
        final StringBuilder sb = new StringBuilder();
        // The position is built in a separate history loaded from the game and released before
        // returning.
        final GameHistory p = GameHistory.create(model, null);

        p.load(game, false, true);
        p.goToPly(ply);

        // Rows are written from y = 0 upward. Runs of empty squares are counted and written as a
        // digit before the next piece and at the end of the row. A row with pieces only at x = 0
        // and x = 7 gives symbol, 6, symbol; an empty row gives 8.
        for (int y = 0; y < 8; y++) {
            int count = 0;
            for (int x = 0; x < 8; x++) {
                final BoardPiece piece = p.getPiece(x, y);
                if (piece == null) {
                    ++count;
                } else {
                    if (count != 0) {
                        sb.append(count);
                        count = 0;
                    }
                    final PieceKind kind = piece.getKind();
                    // PIECE_SYMBOLS is indexed by PieceKind ordinal, so its order must match the
                    // enum. The stored symbol is used as-is for black and upper-cased for white.
                    int c = FenNotation.PIECE_SYMBOLS.codePointAt(kind.ordinal());
                    if (piece.getColor() == PieceColor.white) {
                        c = Character.toUpperCase(c);
                    }
                    sb.appendCodePoint(c);
                }
            }
            if (count != 0) {
                sb.append(count);
            }
            // A slash goes between rows and none after the last.
            if (y < 7) {
                sb.appendCodePoint('/');
            }
        }
        sb.append(FIELD_SEPARATOR);
        // side to move
        sb.append(p.getSideToMove() == PieceColor.white ? WHITE_TO_MOVE : BLACK_TO_MOVE);
        sb.append(FIELD_SEPARATOR);
        // castle rights
        final CastlingRights c = p.getCastlingRights();
        // Rights are written in a fixed order: white kingside, white queenside, black kingside,
        // black queenside. NO_VALUE is written when there are none.
        if (c.hasAny()) {
            if (c.hasWhiteKingside()) {
                sb.append(WHITE_KINGSIDE);
            }
            if (c.hasWhiteQueenside()) {
                sb.append(WHITE_QUEENSIDE);
            }
            if (c.hasBlackKingside()) {
                sb.append(BLACK_KINGSIDE);
            }
            if (c.hasBlackQueenside()) {
                sb.append(BLACK_QUEENSIDE);
            }
        } else {
            sb.append(NO_VALUE);
        }

        // e.p.
        sb.append(FIELD_SEPARATOR);
        final int enPassant = p.getEnPassantSquare();
        if (enPassant == BoardUtils.NO_SQUARE) {
            sb.append(NO_VALUE);
        } else {
            // The square is written as a file letter followed by a rank digit.
            sb.append(SquareNotation.fileLetter(BoardUtils.fileOf(enPassant)));
            sb.append(SquareNotation.rankDigit(BoardUtils.rankOf(enPassant)));
        }

        sb.append(FIELD_SEPARATOR);
        sb.append(p.getHalfmoveClock());
        sb.append(FIELD_SEPARATOR);
        // The full-move number is derived from the ply: ply 0 or 1 gives 1, and ply 5 gives 5 / 2
        // + 1 = 3.
        sb.append((p.getPly() / 2) + 1);

        p.release();

        return sb.toString();
    }

    @Override
    public final void writeGame(File file, Settings model, GameModel game, int ply) throws IOException {
        // The file holds just the one position string, with no trailing newline.
        final BufferedWriter writer = new BufferedWriter(new FileWriter(file));
        writer.write(toFen(model, game, ply));
        writer.close();
    }

    @Override
    public final String getName() {
        // The name and the identifier are the same string.
        return IDENTIFIER;
    }

    @Override
    public final String getIdentifier() {
        return IDENTIFIER;
    }

    /**
     * Each right is found by substring search anywhere in the token, so the order of the rights
     * does not matter and other characters are ignored.
     */
    static CastlingRights parseCastling(String token) {
        final boolean a = token.contains(WHITE_KINGSIDE);
        final boolean b = token.contains(WHITE_QUEENSIDE);
        final boolean c = token.contains(BLACK_KINGSIDE);
        final boolean d = token.contains(BLACK_QUEENSIDE);
        return new CastlingRights(a, b, c, d);
    }

    /**
     * NO_VALUE leaves both coordinates at NO_SQUARE. Any other token must be exactly two
     * characters, and their meaning is left to fileIndex and rankIndex.
     */
    static void parseEnPassant(String token, PgnTokenizer handler) throws ParseException {
        int f = BoardUtils.NO_SQUARE;
        int r = BoardUtils.NO_SQUARE;
        if (NO_VALUE.equals(token)) {
            // no en passant square
        } else if (token.length() != 2) {
            throw new ParseException(handler, StringTable.get("VzM3{cMwV{5MTZfO>cMsXcM3YTd+{cM>WcbLVZg>YgrOXdgLVZ}&j"));
        } else {
            f = PgnExporter.fileIndex(token.charAt(0));
            r = PgnExporter.rankIndex(token.charAt(1));
        }
        // This is reached on every non-throwing path, so NO_VALUE also sets the square to
        // NO_SQUARE.
        handler.game.setEnPassantSquare(f, r);
    }
}
