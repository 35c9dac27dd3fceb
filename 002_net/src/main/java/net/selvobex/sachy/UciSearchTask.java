package net.selvobex.sachy;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class UciSearchTask implements Runnable {
   private final SearchProgress search;
   private final String position;
   private final String enginePath;
   private final long timeLimit;
   private final long whiteTime;
   private final long blackTime;
   private final long whiteIncrement;
   private final long blackIncrement;
   private final boolean logging;
   private OutputStream output;
   private UciEngine engine;

   /**
    * Options are read once here, so later option changes do not affect this search.
    */
   private UciSearchTask(UciEngine engine, SearchProgress search, Defaults options) {
      this.engine = engine;
      this.search = search;
      this.position = options.getString(OptionKeys.lastMove);
      this.enginePath = options.getString(OptionKeys.lastResult);
      this.timeLimit = options.getLong(OptionKeys.timeLimit);
      this.whiteTime = options.getLong(OptionKeys.depthLimit);
      this.blackTime = options.getLong(OptionKeys.maxDepthLimit);
      this.whiteIncrement = options.getLong(OptionKeys.startScore);
      this.blackIncrement = options.getLong(OptionKeys.startCount);
      this.logging = options.getBoolean(OptionKeys.showCoordinates);
   }

   @Override
   public final void run() {
      boolean resetEngine = false;
      boolean processInvalidated = false;

      try {
         OutputReader reader;
         // A new process starts when none exists, its reader thread is gone, or it was started for
         // another path. Otherwise the process and reader are reused.
         if (engine.process == null || engine.readerThread == null || !engine.readerThread.isAlive() || engine.processKey == null || !engine.processKey.equals(this.enginePath)) {
            this.search.markReady();
            engine.reset();
            engine.processKey = this.enginePath;
            Thread oldThread;
            // The old thread for this path is interrupted, and it is joined only after the map
            // cleanup, before the new process starts.
            if ((oldThread = (Thread) UciEngine.threadsByKey.remove(this.enginePath)) != null) {
               oldThread.interrupt();
            }

            // Keys are collected first because removing entries during iteration of entrySet would
            // fail.
            List garbagePaths = new ArrayList();
            for (Map.Entry entry : (Set<Map.Entry>) UciEngine.threadsByKey.entrySet()) {
               if (!((Thread) entry.getValue()).isAlive()) {
                  garbagePaths.add(entry.getKey());
               }
            }

            for (String path : (List<String>) garbagePaths) {
               UciEngine.threadsByKey.remove(path);
            }

            if (oldThread != null) {
               oldThread.join();
            }

            ProcessBuilder processBuilder = new ProcessBuilder(this.enginePath);
            engine.process = processBuilder.start();
            this.output = engine.process.getOutputStream();
            this.sendCommand(StringTable.get("n1nBn"));
            reader = new OutputReader(engine, engine.process.getInputStream(), this.logging);
            engine.reader = reader;
            engine.readerThread = new Thread(reader);
            engine.readerThread.start();
            int waitCount = 0;

            // Waits up to 600 polls of 100 ms, about 60 seconds, for the engine to be ready.
            while (!reader.isEngineReady() && waitCount < 600) {
               ++waitCount;
               Thread.sleep(100L);
               if (this.search.isAborted()) {
                  // Marks that search.stop() must be skipped in the catch block.
                  processInvalidated = true;
                  throw new Exception();
               }
            }

            if (!reader.isEngineReady()) {
               throw new Exception();
            }
         } else {
            this.output = engine.process.getOutputStream();
            reader = engine.reader;
         }

         int depth = this.search.getDepth();
         reader.startSearch(this.search);
         this.search.begin(System.currentTimeMillis());
         this.sendCommand(StringTable.get("xhx>nvS31hnRdewmmR<@@") + this.position);
         StringBuilder command;
         // With neither full clock, depth nor time limit, a fixed command is sent. Otherwise the
         // command gets only the parts that are positive.
         if ((this.whiteTime <= 0L || this.blackTime <= 0L) && depth <= 0 && this.timeLimit <= 0L) {
            this.sendCommand(StringTable.get("KvSKwvnYuvnYikwP@"));
         } else {
            command = new StringBuilder(StringTable.get("=Ue}@"));
            if (depth > 0) {
               command.append(StringTable.get("iSwJikeJmSK@@"));
               command.append(depth);
            }

            // Clock parts are added only when whiteTime is positive. blackTime and both increments
            // are then sent as read.
            if (this.whiteTime > 0L) {
               command.append(StringTable.get("SSvBLhnUiSK@@"));
               command.append(this.whiteTime);
               command.append(StringTable.get("=SwLLhnUiSK@@"));
               command.append(this.blackTime);
               command.append(StringTable.get("WSIWbkW}k"));
               command.append(this.whiteIncrement);
               command.append(StringTable.get("SSOsbkW}k"));
               command.append(this.blackIncrement);
            }

            // The limit is added only while the search still uses the limit read at construction.
            if (this.search.getTimeLimit() == this.timeLimit && this.timeLimit > 0L) {
               command.append(StringTable.get("uWnYOuWLNvxYuWA@@"));
               command.append(this.timeLimit);
            }

            this.sendCommand(command.toString());
         }

         // polls until a best move arrives; after an abort a command is sent and only a few more polls follow
         BoardMove bestMove = null;
         int pollCount = 0;

         // pollCount stays 0 until an abort, so before that the wait has no bound. After the abort
         // command, polls 1 to 9 follow, about 0.9 seconds.
         while (bestMove == null && pollCount < 10) {
            if ((bestMove = reader.getBestMove()) == null) {
               Thread.sleep(100L);
            }

            if (pollCount == 0) {
               if (this.search.isAborted()) {
                  this.sendCommand(StringTable.get("=uaBQu&@@"));
                  pollCount = 1;
               }
               continue;
            }

            ++pollCount;
         }

         if (bestMove == null) {
            List moves;
            // Without a best move, the first variation move is used and the engine is reset. With
            // no variation either, the search fails.
            if ((moves = this.engine.pvMoves).isEmpty()) {
               throw new Exception();
            }

            bestMove = (BoardMove) moves.get(0);
            resetEngine = true;
         }

         this.search.setBestMove(bestMove);
         this.search.markCompleted();
      } catch (Exception e) {
         if (!processInvalidated) {
            this.search.stop();
         }
         // Any failure resets the engine, so the next run starts a new process.
         resetEngine = true;
      } finally {
         if (resetEngine) {
            engine.reset();
         }

      }

   }

   private void sendCommand(String command) throws IOException {
      if (this.logging) {
         System.out.println(StringTable.get("=Eqh6RJU|hSBghw1LR<@@") + command);
      }

      // Every command ends with a newline and is flushed at once, so the engine gets it without
      // waiting for a buffer.
      this.output.write((command + "\n").getBytes());
      this.output.flush();
   }

   UciSearchTask(UciEngine engine, SearchProgress search, Defaults options, byte unused) {
      this(engine, search, options);
   }
}
