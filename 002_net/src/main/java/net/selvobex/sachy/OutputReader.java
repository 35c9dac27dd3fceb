package net.selvobex.sachy;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Reads the engine's output one byte at a time on its own thread and splits it at newlines. Each
 * line is checked for readiness, search info or the best move.
 */
final class OutputReader implements Runnable {
   private final InputStream input;
   private volatile SearchProgress pendingSearch;
   private SearchProgress activeSearch;
   private Board board;
   private volatile boolean searchPending;
   private volatile boolean engineReady;
   private volatile String bestMoveText;
   private int currentDepth;
   private List pvLine;
   private final boolean verbose;
   private UciEngine engine;

   OutputReader(UciEngine engine, InputStream input, boolean verbose) {
      this.engine = engine;
      this.currentDepth = 0;
      this.pvLine = new ArrayList();
      this.input = new BufferedInputStream(input);
      this.verbose = verbose;
   }

   @Override
   public final void run() {
      StringBuilder lineBuffer = new StringBuilder();

      while(!Thread.interrupted()) {
         try {
            int nextChar;
            // End of stream ends the thread for good; nothing restarts the reader.
            if ((nextChar = this.input.read()) == -1) {
               return;
            }
            // Byte 10 is '\n'. A pending search is taken over only at a line break, so the board,
            // depth and target search all change together before the next line is parsed.
            if (nextChar == 10) {
               if (this.searchPending) {
                  this.currentDepth = 0;
                  this.board = this.engine.searchBoard;
                  this.activeSearch = this.pendingSearch;
                  this.searchPending = false;
               }

               String line = lineBuffer.toString();
               lineBuffer = new StringBuilder();
               if (this.verbose) {
                  System.out.print(StringTable.get("eYOoheOoeReBnUeWnUEpZ") + line);
               }
               if (line.startsWith(StringTable.get("11W0Mknh@"))) {
                  this.engineReady = true;
               } else {
                  if (line.startsWith(StringTable.get("+Ue+|k<@@"))) {
                     Matcher depthMatcher;
                     if ((depthMatcher = UciEngine.depthPattern.matcher(line)).find()) {
                        if (this.verbose) {
                           System.out.println(StringTable.get("kcWOMkW<genY+hOAw"));
                        }

                        int depth = Integer.parseInt(depthMatcher.group(2));
                        Matcher pvMatcher;
                        if (!(pvMatcher = UciEngine.pvPattern.matcher(line)).find()) {
                           if (this.verbose) {
                              System.out.println(StringTable.get("vhxMdhe>IRJO|kSWvW&@@"));
                           }
                           continue;
                        }

                        // A new depth starts a fresh list; within one depth, evaluated moves
                        // accumulate.
                        if (depth != this.currentDepth) {
                           this.currentDepth = depth;
                           this.pvLine.clear();
                           this.activeSearch.setCurrentDepth(this.currentDepth);
                        }

                        List moveList = new ArrayList();

                        // With groupCount() of 3, this picks group 2, the whole space-separated
                        // move list.
                        String[] uciMoves = pvMatcher.group(pvMatcher.groupCount() - 1).trim().split("[\\s]+");
                        for (String uciMove : uciMoves) {
                           moveList.add(parseMove(uciMove));
                        }

                        this.engine.pvMoves = Collections.unmodifiableList(moveList);
                        if (this.activeSearch != null) {
                           BoardMove evaluatedMove = null;
                           Matcher scoreMatcher;
                           int score;
                           if ((scoreMatcher = UciEngine.cpScorePattern.matcher(line)).find()) {
                              score = Integer.parseInt(scoreMatcher.group(2));
                              // Centipawn scores are relative to the side to move, so negating
                              // them for black makes positive always favour white.
                              if (this.board.sideToMove == Side.black) {
                                 score = -score;
                              }

                              evaluatedMove = ((BoardMove)moveList.get(0)).withScore(score);
                              // A line that repeats the last stored evaluation adds nothing and is
                              // skipped.
                              if (!this.pvLine.isEmpty() && ((BoardMove)this.pvLine.get(this.pvLine.size() - 1)).equals(evaluatedMove)) {
                                 continue;
                              }
                           } else if ((scoreMatcher = UciEngine.matePattern.matcher(line)).find()) {
                              score = Integer.parseInt(scoreMatcher.group(2));
                              Side activeSide;
                              if ((activeSide = this.board.sideToMove) == Side.white) {
                                 score = -score;
                              }

                              // a mate distance is turned into a score based on the side's value and the move number
                              if (Integer.signum(score) == activeSide.getDirection()) {
                                 score = -activeSide.getValue() - activeSide.getDirection() * (this.board.moveNumber - 1) - 2 * score;
                              } else {
                                 score = activeSide.getValue() + activeSide.getDirection() * this.board.moveNumber - 2 * score;
                              }

                              evaluatedMove = ((BoardMove)moveList.get(0)).withScore(-score);
                           }

                           if (evaluatedMove != null) {
                              // At most one earlier entry for the same move is dropped, so each
                              // move appears once and its newest evaluation moves to the end.
                              for (BoardMove previous : (List<BoardMove>) this.pvLine) {
                                 if (previous.sameMove(evaluatedMove)) {
                                    // Removing while iterating is only safe because the loop
                                    // breaks right after.
                                    this.pvLine.remove(previous);
                                    break;
                                 }
                              }

                              if (this.verbose) {
                                 System.out.println(StringTable.get("gKtsqcR>qYtOVdE2g") + evaluatedMove);
                              }

                              this.pvLine.add(evaluatedMove);
                              this.activeSearch.setMoves(this.pvLine);
                           }
                        }
                     }
                  } else {
                     Matcher bestMatcher;
                     if ((bestMatcher = UciEngine.bestMovePattern.matcher(line)).find()) {
                        if (this.verbose) {
                           System.out.println(StringTable.get("UXJUMUw0AUJhZwxBnvJgE"));
                        }

                        // Cleared by startSearch, so getBestMove returns null until the current
                        // search reports its move.
                        this.bestMoveText = bestMatcher.group(2);
                     }
                  }
               }
            } else {
               lineBuffer.appendCodePoint(nextChar);
            }
         } catch (IOException e) {
            return;
         }
      }

   }

   final BoardMove getBestMove() {
      String moveText;
      if ((moveText = this.bestMoveText) == null) {
         return null;
      } else {
         BoardMove parsed;
         return parsed = parseMove(moveText);
      }
   }

   final boolean isEngineReady() {
      return this.engineReady;
   }

   /**
    * bestMoveText is cleared before the flag is raised, so a best move seen after this call
    * belongs to the new search.
    */
   final void startSearch(SearchProgress search) {
      this.bestMoveText = null;
      this.pendingSearch = search;
      this.searchPending = true;
   }

   /**
    * Expects at least four characters in file-rank-file-rank form. A fifth character picks the
    * promotion piece, and an unknown letter leaves queen. Queen is also set when there is no
    * promotion.
    */
   private static BoardMove parseMove(String moveText) {
      int fromColumn = PgnExporter.fileIndex(moveText.charAt(0));
      int fromRow = PgnExporter.rankIndex(moveText.charAt(1));
      int toColumn = PgnExporter.fileIndex(moveText.charAt(2));
      int toRow = PgnExporter.rankIndex(moveText.charAt(3));
      PieceKind promotion = PieceKind.queen;
      if (moveText.length() > 4) {
         char promotionChar = Character.toUpperCase(moveText.charAt(4));
         int index;
         // binarySearch gives correct results only if PIECE_LETTERS is sorted and lines up index
         // by index with PIECE_TYPES.
         if ((index = Arrays.binarySearch(PgnExporter.PIECE_LETTERS, promotionChar)) >= 0) {
            promotion = PgnExporter.PIECE_TYPES[index];
         }
      }

      return new BoardMove(fromColumn, fromRow, toColumn, toRow, promotion);
   }
}
