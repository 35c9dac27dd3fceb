package net.selvobex.sachy;

import java.util.Arrays;

/**
 * Handles state commands and coordinate moves, and passes every other token to the SAN move
 * parser.
 */
final class TextCommandHandler extends SanMoveParser {

    TextCommandHandler() {
    }

    @Override
    public final void parse(PgnTokenizer handler, String token)
        throws ParseException {

        // Pending input is flushed first, so commands apply after the moves already read.
        handler.flushPending();

        // commands that change the state of the model
        if (token.equalsIgnoreCase(PgnFormat.RESET_COMMAND)) {
            handler.game.reset();
            return;
        } else if (token.startsWith(PgnFormat.CASTLING_PREFIX)) {
            token = token.substring(PgnFormat.CASTLING_PREFIX.length());
            // The rest of the token is read like the castling field of a FEN string.
            CastlingRights change = FenNotation.parseCastling(token);
            handler.game.setCastlingRights(change);
            return;
        } else if (token.startsWith(PgnFormat.EN_PASSANT_PREFIX)) {
            token = token.substring(PgnFormat.EN_PASSANT_PREFIX.length());
            FenNotation.parseEnPassant(token, handler);
            return;
        } else if (token.startsWith(PgnFormat.LEVEL_PREFIX)) {
            token = token.substring(PgnFormat.LEVEL_PREFIX.length());
            int level;
            try {
                // The level must be a decimal integer, otherwise parsing fails.
                level = Integer.parseInt(token);
            } catch (NumberFormatException nfe) {
                throw new ParseException(handler, StringTable.get("jCMovKMJCZKW>KMJjdOBvZAW{wM0qZOXBZJBddM>wq<@@"));
            }
            handler.game.setLevel(level);
            return;
        }

        // format coordinate move or promotion
        // e2-e4 or e7-e8=Q
        if (token.indexOf('-') == 2) {
            // Short tokens are rejected before the game is started.
            if (token.length() < 5) {
                throw new ParseException(handler, StringTable.get("Z>RMTEMJYKq0{T}OCdts{ZR+>T}+BT}&fZRf4EML&dds{ZR+>VK@@"));
            }
            // The game is started only once the token is known to be a coordinate move.
            handler.ensureStarted();
            final int ff = PgnExporter.fileIndex(token.charAt(0));
            final int fr = PgnExporter.rankIndex(token.charAt(1));

            final int ft = PgnExporter.fileIndex(token.charAt(3));
            final int tr = PgnExporter.rankIndex(token.charAt(4));

            PieceKind promotion = null;
            // Only a length of 7 reads a promotion letter, at index 6. SPECIAL_TOKENS must follow
            // PieceKind order, and a letter not in it gives index -1, which the array lookup
            // rejects.
            if (token.length() == 7) {
                // promotion
                promotion = PieceKind
                    .values()[Arrays
                    .asList(PgnExporter.SPECIAL_TOKENS)
                    .indexOf(token.substring(6, 7))];
            }
            BoardMove move = new BoardMove(ff, fr, ft, tr, promotion);
            MoveResult result = handler.game.tryMove(move);
            // When a promotion is required but none was given, the move is retried as a queen
            // promotion.
            if (result == MoveResult.SELECT_PROMOTION) {
                promotion = PieceKind.queen;
                move = new BoardMove(ff, fr, ft, tr, promotion);
                result = handler.game.tryMove(move);
            }
            // Null and INVALID_INPUT pass without an exception; every other result is thrown.
            if (result != null && result != MoveResult.INVALID_INPUT) {
                throw new ParseException(handler, token + StringTable.get("PjEP3") + Messages.getString(result.toString()));
            }
        } else {
            // anything else is parsed as a regular move
            super.parse(handler, token);
        }
    }
}
