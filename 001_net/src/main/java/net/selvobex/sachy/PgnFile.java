package net.selvobex.sachy;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the game files: clock texts, game titles, the choice between PGN
 * and EGN, and positions in FEN.
 */
public final class PgnFile {
    /** FEN of the initial position. */
    static final String INITIAL_FEN = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1";
    /** FEN letters of the piece kinds, white in upper case. */
    private static final String LETTERS = "pnbrqk";
    /** Strip file of the first spare piece of each kind: pawns, knights, bishops, rooks, queen, king. */
    private static final int[] FIRST_SLOT = { 0, 8, 10, 12, 14, 15 };
    /**
     * Slots per kind; FIRST_SLOT[k] up to FIRST_SLOT[k] + SLOT_COUNT[k] is the range, e.g. rooks
     * 12 and 13, 16 slots in all.
     */
    private static final int[] SLOT_COUNT = { 8, 2, 2, 2, 1, 1 };

    private PgnFile() {
    }

    /** Clock text {@code h:mm:ss}; empty for no clock. */
    public static String formatClock(int seconds) {
        // Any negative value means no clock, the same rule isPgn uses.
        if (seconds < 0) {
            return "";
        }
        // E.g. 3725 seconds gives 1:02:05; hours are not capped at 23.
        return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** Seconds of a clock text {@code h:mm:ss}. */
    static int parseClock(String text) {
        // Each part multiplies the total by 60 before it is added, so "1:02:05" gives 3725 and
        // "90" gives 90. A part that is not a number throws NumberFormatException.
        String[] parts = text.trim().split(":");
        int seconds = 0;
        for (String part : parts) {
            seconds = seconds * 60 + Integer.parseInt(part.trim());
        }
        return seconds;
    }

    /** Title of a game: white and black players, else the tags it has. */
    public static String gameTitle(GameEntry entry) {
        String white = entry.tags.get("White");
        String black = entry.tags.get("Black");
        // The player names are used only when both are set and the entry has title parts;
        // otherwise the parts are joined, and no parts give an empty title.
        if (white != null && black != null && !entry.getTitleParts().isEmpty()) {
            return white + " - " + black;
        }
        StringBuilder title = new StringBuilder();
        for (String part : entry.getTitleParts()) {
            if (title.length() > 0) {
                title.append(", ");
            }
            title.append(part);
        }
        return title.toString();
    }

    /** Can the game be kept in plain PGN? A timed game needs EGN for its clocks. */
    public static boolean isPgn(GameEntry entry) {
        // Either clock being set, i.e. zero or more, makes the game need EGN.
        return entry.getWhiteClock() < 0 && entry.getBlackClock() < 0;
    }

    /** Is the file a PGN file by its name? */
    static boolean isPgnFile(java.io.File file) {
        return file.getName().toLowerCase().endsWith(".pgn");
    }

    /** FEN of the engine's position. */
    static String toFen(Engine engine) {
        StringBuilder fen = new StringBuilder();
        // Rank 0 is the eighth rank, so rows come out top first, as FEN lists them. Runs of empty
        // squares are written as one digit.
        for (int rank = 0; rank < 8; rank++) {
            int empty = 0;
            for (int file = 0; file < 8; file++) {
                ImageKey piece = engine.getSquare(file, rank);
                if (piece == null) {
                    empty++;
                    continue;
                }
                if (empty > 0) {
                    fen.append(empty);
                    empty = 0;
                }
                // Relies on PieceKind order matching LETTERS: pawn, knight, bishop, rook, queen,
                // king.
                char letter = LETTERS.charAt(piece.getKind().ordinal());
                fen.append(piece.getSide() == PieceColor.white ? Character.toUpperCase(letter) : letter);
            }
            if (empty > 0) {
                fen.append(empty);
            }
            if (rank < 7) {
                fen.append('/');
            }
        }
        fen.append(engine.getBoard() == PieceColor.white ? " w " : " b ");
        // Castling rights are read from the placement alone; moves made earlier are not looked at.
        String castling = castling(engine, PieceColor.white, 'K', 'Q') + castling(engine, PieceColor.black, 'k', 'q');
        fen.append(castling.length() == 0 ? "-" : castling);
        // The en passant field is always "-" and the halfmove clock always 0. The move number
        // comes from the ply, e.g. ply 3 gives move 2.
        fen.append(" - 0 ").append(engine.getPly() / 2 + 1);
        return fen.toString();
    }

    private static String castling(Engine engine, PieceColor side, char kingSide, char queenSide) {
        int rank = side == PieceColor.white ? 7 : 0;
        // Rank 7 is the first rank for white, rank 0 the eighth for black; file 4 is the e-file.
        if (!isPiece(engine.getSquare(4, rank), PieceKind.king, side)) {
            return "";
        }
        String result = "";
        if (isPiece(engine.getSquare(7, rank), PieceKind.rook, side)) {
            result += kingSide;
        }
        if (isPiece(engine.getSquare(0, rank), PieceKind.rook, side)) {
            result += queenSide;
        }
        return result;
    }

    private static boolean isPiece(ImageKey key, PieceKind kind, PieceColor side) {
        return key != null && key.getKind() == kind && key.getSide() == side;
    }

    /**
     * Sets up a FEN position in the engine by placing the spare pieces of the
     * strip of taken pieces.
     *
     * @throws IllegalArgumentException when the FEN cannot be set up
     */
    static void setUp(Engine engine, String fen) {
        // Only the placement field is required; missing fields default to white to move, castling
        // "-" and move 1.
        String[] fields = fen.trim().split("\\s+");
        String[] rows = fields[0].split("/");
        if (rows.length != 8) {
            throw new IllegalArgumentException("Bad FEN: " + fen);
        }
        String castling = fields.length > 2 ? fields[2] : "-";
        List<int[]> pieces = new ArrayList<int[]>();
        for (int rank = 0; rank < 8; rank++) {
            int file = 0;
            for (char c : rows[rank].toCharArray()) {
                if (Character.isDigit(c)) {
                    // A digit skips that many files, e.g. '3' after two pieces moves from file 2
                    // to file 5.
                    file += c - '0';
                    continue;
                }
                int kind = LETTERS.indexOf(Character.toLowerCase(c));
                // An unknown letter, or a piece beyond the h-file, rejects the whole FEN.
                if (kind < 0 || file > 7) {
                    throw new IllegalArgumentException("Bad FEN: " + fen);
                }
                int side = Character.isUpperCase(c) ? PieceColor.white.ordinal() : PieceColor.black.ordinal();
                // kings first, then the other pieces, promoted ones last
                pieces.add(kind == PieceKind.king.ordinal() ? 0 : pieces.size(), new int[] { kind, side, file, rank });
                file++;
            }
        }
        engine.redo();
        // One flag per strip slot and side, indexed by PieceColor ordinal (black 0, white 1).
        boolean[][] used = new boolean[2][16];
        for (int[] p : pieces) {
            place(engine, used, p[0], PieceColor.copyValues()[p[1]], p[2], p[3], castling);
        }
        int fullMove = fields.length > 5 ? Integer.parseInt(fields[5]) : 1;
        boolean black = fields.length > 1 && fields[1].equals("b");
        // Move numbers below 1 count as 1. E.g. move 5 with black to move gives ply 2 * 4 + 1 = 9.
        // A non-numeric move field throws NumberFormatException.
        engine.setPly(2 * (Math.max(fullMove, 1) - 1) + (black ? 1 : 0));
    }

    /**
     * Takes the piece from the strip: the first free slot of its kind, except that a pawn prefers
     * the slot of its own file and a corner rook its home slot.
     */
    private static void place(Engine engine, boolean[][] used, int kind, PieceColor side, int file, int rank,
            String castling) {
        // The strip rows lie past the board: 9 for white, 8 for black.
        int stripRank = side == PieceColor.white ? 9 : 8;
        int backRank = side == PieceColor.white ? 7 : 0;
        int slot = -1;
        for (int i = FIRST_SLOT[kind]; i < FIRST_SLOT[kind] + SLOT_COUNT[kind] && slot < 0; i++) {
            if (!used[side.ordinal()][i]) {
                slot = i;
            }
        }
        if (kind == PieceKind.pawn.ordinal() && !used[side.ordinal()][file]) {
            slot = file;
        }
        // Slot 12 is the a-file rook and slot 13 the h-file rook, so rights are checked against
        // the right letter later.
        if (kind == PieceKind.rook.ordinal() && rank == backRank && (file == 0 || file == 7)) {
            int home = file == 0 ? 12 : 13;
            if (!used[side.ordinal()][home]) {
                slot = home;
            }
        }
        if (slot < 0) {
            // a promoted piece: a spare pawn is promoted on its last rank, then moved
            for (int i = 0; i < 8 && slot < 0; i++) {
                if (!used[side.ordinal()][i]) {
                    slot = i;
                }
            }
            // The pawn is dropped on the first empty square of its promotion rank, then moved to
            // its target.
            int promotionRank = side == PieceColor.white ? 0 : 7;
            int spare = emptySquare(engine, promotionRank);
            // Fails when no spare pawn is left or that rank is full.
            if (slot < 0 || spare < 0) {
                throw new IllegalArgumentException("Too many pieces");
            }
            used[side.ordinal()][slot] = true;
            engine.checkMove(new BoardMove(slot, stripRank, spare, promotionRank, PieceKind.copyValues()[kind]));
            // When the promotion square is already the target, no second move is needed.
            if (spare != file || promotionRank != rank) {
                engine.checkMove(new BoardMove(spare, promotionRank, file, rank, null));
            }
            return;
        }
        used[side.ordinal()][slot] = true;
        engine.checkMove(new BoardMove(slot, stripRank, file, rank, PieceKind.copyValues()[kind]));
        // Only a king on the e-file, or a rook from slot 12 or 13 on its own corner, can still
        // count as unmoved.
        boolean home = rank == backRank && ((kind == PieceKind.king.ordinal() && file == 4)
                || (slot == 12 && file == 0) || (slot == 13 && file == 7));
        if (home && !mayCastle(kind, slot, side, castling)) {
            // moved there: step away and back so that it may not castle
            int spare = emptySquare(engine, 3);
            // Rank 3 is the fifth rank, counted from the eighth.
            engine.checkMove(new BoardMove(file, rank, spare, 3, null));
            engine.checkMove(new BoardMove(spare, 3, file, rank, null));
        }
    }

    private static boolean mayCastle(int kind, int slot, PieceColor side, String castling) {
        // Keeps only this side's letters and upper-cases them, so white and black are compared
        // alike.
        String rights = side == PieceColor.white ? castling.replaceAll("[^KQ]", "") : castling.replaceAll("[^kq]", "");
        rights = rights.toUpperCase();
        if (kind == PieceKind.king.ordinal()) {
            // A king keeps its rights while any right of its side remains.
            return rights.length() > 0;
        }
        // Slot 12 needs Q (queen side), slot 13 needs K (king side).
        return rights.indexOf(slot == 12 ? 'Q' : 'K') >= 0;
    }

    /**
     * First empty file of the rank, from the a-file; -1 when the rank is full.
     */
    private static int emptySquare(Engine engine, int rank) {
        for (int file = 0; file < 8; file++) {
            if (engine.getSquare(file, rank) == null) {
                return file;
            }
        }
        return -1;
    }
}
