package net.selvobex.sachy;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class OpeningBook {
   final int fromFile;
   final int toFile;
   final Move move;
   final ArrayList path;

   OpeningBook(int fromFile, int toFile, Move move, ArrayList path) {
      this.fromFile = fromFile;
      this.toFile = toFile;
      this.move = move;
      this.path = path;
   }

   /**
    * Replays the stream on a copy of board and counts how often each position occurs. bookCounter
    * slot n holds the positions after n + 1 moves.
    */
   public static void readBook(InputStream is, Board board, List bookCounter) throws IOException {
      is = new BufferedInputStream(is);
      Board replay = board.copy();

      int read;
      while((read = is.read()) != -1) {
         int first = read;
         // Every byte decodes as (byte - 4) mod 9, so byte 7 gives 3 and byte 13 gives 0.
         int targetFile = (first - 4) % 9;
         // A first byte decoding to 8 ends the current line; otherwise five bytes form one move.
         if ((first - 4) % 9 == 9 - 1) {
            while(replay.moveCount > 0) {
               replay.undoMove();
            }
         } else {
            int kindIndex = (is.read() - 4) % 9;
            int sourceFile = (is.read() - 4) % 9;
            int sourceRank = (is.read() - 4) % 9;
            int targetRank = (is.read() - 4) % 9;
            // Kind 8 means no kind, which toMove turns into a queen.
            PieceKind kind = kindIndex == 9 - 1 ? null : PieceKind.copyValues()[kindIndex];
            BoardMove record = new BoardMove(sourceFile, sourceRank, targetFile, targetRank, kind);
            replay.makeMove(Term.toMove(record));
            // Score is mutable and the board's key changes with later moves, so a copy serves as
            // the map key.
            Score key = replay.lookupKey.copy();
            HashMap positions = null;
            int index = replay.moveCount - 1;
            if (bookCounter.size() > index) {
               positions = (HashMap)bookCounter.get(index);
            }

            if (positions == null) {
               positions = new HashMap();
               bookCounter.add(index, positions);
            }

            Counter counter;
            // The first sighting stores a count of 1; later ones increment in place.
            if ((counter = (Counter)positions.get(key)) == null) {
               counter = new Counter(replay.moveCount);
            } else {
               ++counter.count;
            }

            positions.put(key, counter);
         }
      }

   }
}
