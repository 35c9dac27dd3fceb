package net.selvobex.sachy;

import java.util.Arrays;

/** Parses moves in algebraic notation, including castling. */
class SanMoveParser implements TokenParser
{
    @Override
    public void parse(PgnTokenizer aParser, String aToken)
            throws ParseException
    {
        // A token shorter than two characters cannot hold a target square.
        if (aToken.length() < 2)
            throw new ParseException(aParser, StringTable.decode(
                    "hXwUDwJ+kdgL1VWwvvM}zwO31EwsZwJhe"));
        aParser.ensureStarted();
        PieceColor vTurn = aParser.game.getTurnColor();
        int vFrom;
        int vTo;
        BoardMove vMove;
        // Castling: length 3, as in O-O, is kingside; any other length is queenside.
        if (aToken.charAt(0) == 'O')
        {
            if (aToken.length() == 3)
                vMove = vTurn.kingsideCastle();
            else
                vMove = vTurn.queensideCastle();
            MoveResult vRes = aParser.game.makeMove(vMove);
            // A non-null MoveResult means the game rejected the move.
            if (vRes != null)
            {
                throw new ParseException(
                        aParser, StringTable.decode(
                                "R>}wEgOYhBR3WwJmKEKZWe&"
                                        + "ZhdRJvBWZddw>hRA@@"));
            }
        }
        else
        {
            PieceKind vPromotion = null;
            int vPiecePartLen = 1;
            // A trailing piece letter means promotion, with or without '='.
            int vPromoted = Arrays.binarySearch(PgnExporter.PIECE_LETTERS,
                                                aToken.charAt(aToken.length() - 1));
            boolean vPromote = aToken.charAt(aToken.length() - 2) == '=';
            if (vPromote || vPromoted >= 0)
            {
                // Reached only when '=' is followed by something that is not a piece letter.
                if (vPromoted < 0)
                {
                    throw new ParseException(
                            aParser, StringTable.decode(
                                    "SES3iSem5SK@@")
                                    + Arrays.asList(PgnExporter.PIECE_LETTERS)
                                    + StringTable.decode("UWOL/UOLUkOLk>&@@"));
                }
                vPromotion = PgnExporter.PIECE_TYPES[vPromoted];
                // Skips the piece letter and any '='. For example, in e8=Q the count becomes 3, so
                // the rank is read at index 1 and the file at index 0.
                vPiecePartLen += vPromote ? 2 : 1;
            }
            int vToRank = PgnExporter.rankIndex(aToken.charAt(aToken.length() - vPiecePartLen++));
            int vToFile = PgnExporter.fileIndex(aToken.charAt(aToken.length() - vPiecePartLen++));
            int vFile = -1;
            int vRank = -1;
            PieceKind vPiece = PieceKind.pawn;
            // The prefix is scanned right to left, so a repeated kind keeps its leftmost value.
            // Only file letters, piece letters and rank digits are accepted; anything else, such
            // as 'x', raises ParseException.
            while (aToken.length() >= vPiecePartLen)
            {
                int vIndex;
                char vCh = aToken.charAt(aToken.length() - vPiecePartLen);
                if ((vIndex = Arrays.binarySearch(PgnExporter.FILES, vCh)) >= 0)
                    vFile = vIndex;
                else if ((vIndex = Arrays.binarySearch(PgnExporter.PIECE_LETTERS, vCh)) >= 0)
                    vPiece = PgnExporter.PIECE_TYPES[vIndex];
                else if ((vIndex = Arrays.binarySearch(PgnExporter.RANKS, vCh)) >= 0)
                    vRank = 7 - vIndex;
                else
                {
                    throw new ParseException(
                            aParser, StringTable.decode(
                                    "RYMoSewWSZWwSZKWREg>dKMZwZOXBEM6BdOBvZmpBV&@@") + aToken
                                    + StringTable.decode("G>A@@"));
                }
                vPiecePartLen++;
            }
            MoveResult vRes = null;
            boolean vOk = false;
            // vFrom and vTo are the file and row of the candidate source square, not the target.
            for (vFrom = 0; vFrom < 8; vFrom++)
            {
                if (vOk)
                    break;
                if (vFile != -1 && vFile != vFrom)
                    continue;
                for (vTo = 0; vTo < 8; vTo++)
                {
                    if (vOk)
                        break;
                    if (vRank != -1 && vRank != vTo)
                        continue;
                    BoardPiece vPce = aParser.game.getPiece(vFrom, vTo);
                    if (vPce == null)
                        continue;
                    if (vPce.getKind() != vPiece || vPce.getColor() != vTurn)
                        continue;
                    vMove = new BoardMove(vFrom, vTo, vToFile, vToRank, vPromotion);
                    // The first candidate the game accepts is kept, and no later candidate is
                    // tried.
                    vRes = aParser.game.makeMove(vMove);
                    if (vRes == null)
                        vOk = true;
                }
            }
            if (!vOk)
            {
                // vRes is still null only if no piece of the right kind and colour was found.
                // Otherwise the message reports the last rejection.
                if (vRes == null)
                {
                    throw new ParseException(
                            aParser, StringTable.decode(
                                    "8{WJ|qM6ceOYwdJPceJJMglAc") + aToken);
                }
                else
                    throw new ParseException(aParser, aToken + StringTable.decode("jjEP3")
                            + Messages.getString(vRes.toString()));
            }
        }
        // Matching the history size means the next flushPending skips setPending.
        aParser.pendingLength = aParser.game.getSize();
    }
}
