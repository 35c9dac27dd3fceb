package net.selvobex.sachy;

class PiecePlacementParser implements TokenParser {

    PiecePlacementParser() {
    }


    @Override
    public void parse(PgnTokenizer handler, String token) throws ParseException {
        // Short tokens are rejected before reset, so the game is left untouched.
        if (token.length() < 15) {
            throw new ParseException(handler, StringTable.get("YYWYvdwmYgJzRgOYhZwmYgJzReWYdBW3XgJUhRA@@"));
        }
        // After the reset, each piece is placed by a move from one of its side's 16 slots.
        handler.game.reset();

        int x = 0;
        int y = 0;
        for (int i = 0, l = token.length(); i < l; ++i) {
            int c = token.codePointAt(i);
            if (Character.isDigit(c)) {
                // A digit skips that many squares; "3" at x = 2 moves x to 5.
                x += Character.getNumericValue(c);
                continue;
            } else if (c == '/') {
                // next rank
                x = 0;
                ++y;
                continue;
            }
            int lower = Character.toLowerCase(c);
            int ti = FenNotation.PIECE_SYMBOLS.indexOf(lower);
            if (ti == -1) {
                throw new ParseException(handler, StringTable.get("wDw>jgJUeEg3hBWZdw}JhdwYEBW>deRwhdwYERA@@"));
            }
            // Upper case is white and anything else is black.
            PieceColor color = Character.isUpperCase(c) ? PieceColor.white : PieceColor.black;

            PieceKind kind = PieceKind.values()[ti];
            // use a piece of this kind, or else a pawn promoted to it
            int pi = color.getIndex();
            int from = -1;
            PieceKind promotion = null;
            // Uses the first slot holding a piece of the same kind.
            for (int i2 = 0; i2 < 16; ++i2) {
                BoardPiece p = handler.game.getPieceAt(i2, pi);
                if (p != null && kind == p.getKind()) {
                    from = i2;
                    break;
                }
            }
            // For a non-pawn with no free piece of its kind, a pawn is taken and promoted to that
            // kind.
            if (from == -1 && kind != PieceKind.pawn) {
                for (int i2 = 0; i2 < 16; ++i2) {
                    BoardPiece p = handler.game.getPieceAt(i2, pi);
                    if (p != null && PieceKind.pawn == p.getKind()) {
                        from = i2;
                        promotion = kind;
                        break;
                    }
                }
            }

            // No usable piece is left in the slots for this side.
            if (from == -1) {
                throw new ParseException(handler, StringTable.get("SYOLKvWo5gOBmqwJ1hWUmwOsuS<@@"));
            }

            BoardMove vm = new BoardMove(from, pi, x, y, promotion);
            MoveResult result = handler.game.tryMove(vm);
            // Any non-null result rejects the whole token.
            if (result != null) {
                throw new ParseException(handler, token + StringTable.get("jjEP3") + Messages.getString(result.toString()));
            }
            // Each placed piece advances x by one square.
            ++x;
        }
    }

}
