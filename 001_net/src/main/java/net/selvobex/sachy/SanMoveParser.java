package net.selvobex.sachy;

import java.util.List;

/**
 * Reads a move in standard algebraic notation (Nf3, exd5, e8=Q, O-O).
 */
final class SanMoveParser implements MoveParser {
    private static final String PIECES = "PNBRQK";

    @Override
    public final void parseMove(PgnReader reader, String text) throws ParseException {
        // Trailing check, mate and annotation marks are dropped, e.g. "Nf3+!" becomes "Nf3".
        String san = text.replaceAll("[+#!?]+$", "");
        BoardMove move;
        // Castling may be written with the letter O or the digit zero; it is taken for the side to
        // move.
        if (san.equals("O-O") || san.equals("0-0")) {
            move = reader.game.getBoard().kingSide();
        } else if (san.equals("O-O-O") || san.equals("0-0-0")) {
            move = reader.game.getBoard().queenSide();
        } else {
            move = find(reader, san);
        }
        // A non-null result from checkMove means the move was refused.
        if (move == null || reader.game.checkMove(move) != null) {
            throw new ParseException(reader, text);
        }
    }

    private static BoardMove find(PgnReader reader, String san) {
        PieceKind promotion = null;
        int equals = san.indexOf('=');
        // A promotion is written either with '=' (e8=Q) or as a piece letter right after the rank
        // (e8Q).
        if (equals > 0 && equals + 1 < san.length()) {
            promotion = kind(san.charAt(equals + 1));
            san = san.substring(0, equals);
        } else if (san.length() > 2 && PIECES.indexOf(san.charAt(san.length() - 1)) > 0
                && Character.isDigit(san.charAt(san.length() - 2))) {
            promotion = kind(san.charAt(san.length() - 1));
            san = san.substring(0, san.length() - 1);
        }
        // Capture marks carry nothing, since the target square decides the move.
        san = san.replace("x", "").replace(":", "");
        PieceKind piece = PieceKind.pawn;
        // Only upper-case letters name pieces, so a lower-case 'b' stays a file.
        if (san.length() > 0 && PIECES.indexOf(san.charAt(0)) >= 0) {
            piece = kind(san.charAt(0));
            san = san.substring(1);
        }
        // What is left is the target plus up to two disambiguation characters, e.g. "Nbd7" leaves
        // "bd7".
        if (san.length() < 2 || san.length() > 4) {
            return null;
        }
        int toFile = san.charAt(san.length() - 2) - 'a';
        // Ranks count from the eighth: '8' is row 0 and '1' is row 7.
        int toRank = '8' - san.charAt(san.length() - 1);
        if (toFile < 0 || toFile > 7 || toRank < 0 || toRank > 7) {
            return null;
        }
        String from = san.substring(0, san.length() - 2);
        BoardMove found = null;
        for (BoardMove legal : (List<BoardMove>) reader.game.getLegalMoves()) {
            ImageKey moving = reader.game.getImageAt(legal.fromFile, legal.fromRank);
            if (legal.toFile != toFile || legal.toRank != toRank || moving == null || moving.getKind() != piece
                    || !matches(from, legal)) {
                continue;
            }
            boolean promotes = piece == PieceKind.pawn && (toRank == 0 || toRank == 7);
            // Without a promotion letter, a pawn reaching the last rank promotes to a queen.
            if (promotes && legal.piece != (promotion == null ? PieceKind.queen : promotion)) {
                continue;
            }
            // Two matching moves make the text ambiguous, and it is refused.
            if (found != null) {
                return null;
            }
            found = legal;
        }
        return found;
    }

    private static boolean matches(String from, BoardMove move) {
        for (char c : from.toCharArray()) {
            // A file letter or rank digit must match the origin square; any other character fails
            // the match.
            if (c >= 'a' && c <= 'h' ? c - 'a' != move.fromFile : c >= '1' && c <= '8' ? '8' - c != move.fromRank : true) {
                return false;
            }
        }
        return true;
    }

    private static PieceKind kind(char letter) {
        int index = PIECES.indexOf(Character.toUpperCase(letter));
        // An unknown letter falls back to a queen.
        return index < 0 ? PieceKind.queen : PieceKind.copyValues()[index];
    }
}
