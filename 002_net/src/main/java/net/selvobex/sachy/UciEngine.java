package net.selvobex.sachy;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Player backed by an external engine process, whose output is parsed on a separate reader thread.
 */
public final class UciEngine implements Player {
   public static final String ENGINE_NAME = StringTable.get("n1nBn");
   /**
    * Stop threads started by reset, keyed by the process key.
    */
   static final Map threadsByKey = new HashMap();
   private final Board board;
   volatile Board searchBoard;
   volatile List pvMoves;
   volatile OutputReader reader;
   Thread readerThread;
   Process process;
   String processKey;
   static final Pattern bestMovePattern = Pattern.compile("(^bestmove[\\s]+)([\\w]+)");
   static final Pattern depthPattern = Pattern.compile("(depth[\\s]+)([\\d]+)");
   static final Pattern pvPattern = Pattern.compile("(pv[\\s]+)(([a-h][1-8][a-h][1-8][\\w]?[\\s]*)+)");
   static final Pattern cpScorePattern = Pattern.compile("(score[\\s]+cp[\\s]+)(-?[\\d]+)");
   static final Pattern matePattern = Pattern.compile("(score[\\s]+mate[\\s]+)(-?[\\d]+)");

   public UciEngine(Board board) {
      this.pvMoves = Collections.emptyList();
      this.board = board;
   }

   @Override
   public final BoardState chooseMove(Defaults options) {
      long clockLimit = -1L;
      long clockTime;
      // A non-positive clock for the side to move means no clock-based limit.
      if ((clockTime = options.getLong(this.board.sideToMove == Side.white ? OptionKeys.depthLimit : OptionKeys.maxDepthLimit)) > 0L) {
         // a thirtieth of the remaining clock plus the increment
         clockLimit = clockTime / 30L + options.getLong(this.board.sideToMove == Side.white ? OptionKeys.startScore : OptionKeys.startCount);
      }

      long limitToUse;
      // The fixed time limit applies unless the clock limit is positive and smaller.
      if ((limitToUse = options.getLong(OptionKeys.timeLimit)) > clockLimit && clockLimit > 0L) {
         limitToUse = clockLimit;
      }

      int depth = options.getInt(OptionKeys.difficulty);
      // The copy freezes the position, so the reader scores moves against the board as it was when
      // the search started.
      this.searchBoard = this.board.copy();
      this.pvMoves = Collections.emptyList();
      SearchProgress search = new SearchProgress(limitToUse, depth);
      UciSearchTask searchTask = new UciSearchTask(this, search, options, (byte)0);
      Thread thread = new Thread(searchTask);
      search.setWorker(thread);
      thread.start();
      return search;
   }

   @Override
   public final List getMoves() {
      return this.pvMoves;
   }

   @Override
   public final void reset() {
      // Stopping runs on its own thread because EngineStopper may wait a full minute before
      // destroying the process.
      if (this.process != null) {
         EngineStopper stopper = new EngineStopper(this.process);
         Thread stopThread;
         (stopThread = new Thread(stopper)).start();
         threadsByKey.put(this.processKey, stopThread);
         this.process = null;
      }

      if (this.readerThread != null) {
         this.readerThread.interrupt();
         this.readerThread = null;
      }

   }

   @Override
   public final String getName() {
      return ENGINE_NAME;
   }
}
