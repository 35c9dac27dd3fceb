package net.selvobex.sachy;

import java.util.Arrays;

final class MoveTextHandler implements MoveParser {
   MoveTextHandler() {
   }

   @Override
   public final void parseMove(PgnReader reader, String moveString) throws ParseException {
      BoardMove move;
      // Queenside is tested first because "O-O" is also contained in "O-O-O".
      if (moveString.contains("O-O-O")) {
         move = reader.game.getBoard().queenSide();
      } else if (moveString.contains("O-O")) {
         move = reader.game.getBoard().kingSide();
      } else {
         // normal move
         int separator = moveString.indexOf('x');
         // A capture 'x' takes precedence; otherwise '-' separates the squares.
         if (separator == -1) {
            separator = moveString.indexOf('-');
         }
         if (separator != -1) {
            // the move separator is found; rows are counted down from '8'
            int x1 = moveString.charAt(separator - 2) - 'a';
            // Example: "e2-e4" gives x1=4, y1=6, x2=4, y2=4.
            int y1 = '8' - moveString.charAt(separator - 1);
            int x2 = moveString.charAt(separator + 1) - 'a';
            int y2 = '8' - moveString.charAt(separator + 2);
            String rest = moveString.substring(separator + 1);
            // default piece is queen
            PieceKind conversionType = PieceKind.queen;
            // The third character after the separator, e.g. 'D' in "e7xd8D", picks the piece; an
            // unknown letter keeps queen.
            if (rest.length() > 2) {
               // a piece letter follows the target square
               char typeLetter = rest.charAt(2);
               int index = Arrays.binarySearch(MoveListParser.PIECE_LETTERS, typeLetter);
               if (index >= 0) {
                  // it is one of the valid letters
                  conversionType = MoveListParser.PIECE_TYPES[index];
               }
            }
            move = new BoardMove(x1, y1, x2, y2, conversionType);
         } else {
            // the separator is missing
            throw new ParseException(reader, "Could not parse move: " + moveString);
         }
      }
      MoveResult result;
      // Any non-null result means the move was rejected.
      if ((result = reader.game.checkMove(move)) != null) {
         throw new ParseException(reader, "Could not perform move: " + moveString);
      }
   }
}
