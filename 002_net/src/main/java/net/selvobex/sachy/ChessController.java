package net.selvobex.sachy;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;

/**
 * Holds the settings, the game and the session, and routes menu actions to them. Most actions
 * first pass blockIfBusy, which refuses them while isBusy is true and shows a message instead.
 */
public final class ChessController {
   private static String appName = StringTable.b("=vnJ1CWsku&@@");
   static final File saveFile = new File(StringTable.b("PweOPhx3wkOM|ewL|"));
   private static final String busyMessage = StringTable.b("4");
   ChessUtils session;
   final Settings preferences;
   final ClockedGame game;
   int busyDepth;
   private String queuedMessage;
   private GameTicker resetAction;
   boolean engineChanged;
   boolean stopRequested;
   boolean saved;
   boolean hasWarning;
   boolean hasError;
   boolean firstRun;
   boolean lowMemory;
   // maximum heap size in megabytes
   final long maxMemoryMb;
   boolean instanceBlocked;
   private final boolean licenseValid;
   long firstRunTime;
   String pendingTitle;
   String pendingText;
   SettingKind homeScreen;
   int numberSystem;
   String currentFileName;
   final GameExporter[] providers;

   public ChessController() {
      this.session = new ChessUtils();
      this.preferences = new SafeEngineSlots();
      this.game = ClockedGame.create(this.preferences);
      this.queuedMessage = Messages.getString(StringTable.b("mhnm1wSskhwmMhOP@"));
      // 1048576 bytes is one megabyte (2^20), so a 512 MB heap gives 512. Below 500, lowMemory is
      // set after loading.
      this.maxMemoryMb = Runtime.getRuntime().maxMemory() / 1048576L;
      this.homeScreen = new TextEvent(StringTable.b("vwMLXdJU>vJ+ZvRLcd}O{hO+eg}JdvA@@"));
      this.numberSystem = 1;
      this.providers = new GameExporter[]{PgnExporter.getInstance(), FenNotation.getInstance(), PgnFormat.getInstance(), CzechNotationFormat.getInstance()};
      // settings written by older versions get their engine levels migrated
      if (this.preferences.getInt(OptionKeys.version) < 2) {
         int[] engines;
         int count = (engines = new int[]{PlayMode.TahPocitace.getValue(), PlayMode.Poradit.getValue()}).length;

         for(int index = 0; index < count; ++index) {
            int engine = engines[index];
            String alias = this.getEngineAlias(engine);
            if (BuiltInEngine.name.equals(alias)) {
               int difficulty = this.getDifficulty(engine);
               int skillLevel = this.getSkillLevel(engine);
               // A built-in engine at difficulty 2 with skill 0 becomes difficulty 1 with skill 2.
               // Any other difficulty above 1 keeps its level and gets skill 2. Example: (2, 0)
               // gives (1, 2), (3, 0) gives (3, 2), and (1, 0) stays.
               if (difficulty == 2 && skillLevel == 0) {
                  difficulty = 1;
                  skillLevel = 2;
               } else if (difficulty > 1) {
                  skillLevel = 2;
               }

               Properties properties;
               (properties = new Properties()).put(OptionKeys.playerDefault, BuiltInEngine.name);
               properties.put(OptionKeys.difficulty, difficulty);
               properties.put(OptionKeys.skillLevel, skillLevel);
               // setEngine applies a difficulty above 1 only while isBusy is false.
               this.setEngine(engine, new Defaults(properties));
            }
         }
      }

      this.firstRunTime = this.preferences.getLong(OptionKeys.firstRunTime);
      // A negative stored value means no first run was recorded. The current time is stored once
      // and kept on later starts.
      if (this.firstRunTime < 0L) {
         this.firstRunTime = System.currentTimeMillis();
         this.preferences.setValue(OptionKeys.firstRunTime, Long.valueOf(this.firstRunTime));
      }

      this.licenseValid = !EnvironmentCheck.isKeystoreInvalid(appName, StringTable.b("RK}w&dR+Dgt}rRBzdRB6LgMBzEZ}MCM1KRmYcgOBRq<<tjbRrdK@@"), 4034) && !EnvironmentCheck.isTampered();
      if (this.licenseValid) {
         System.setProperty(EnvironmentCheck.hostProcessName, appName);
         String text;
         // A stored game text is loaded without confirmation. Without one the game is reset and
         // firstRun is set.
         if ((text = this.preferences.getString(OptionKeys.gameText)) != null) {
            this.loadText(text, false);
         } else {
            this.resetGame(false);
            this.firstRun = true;
         }

         this.openFile(saveFile);
         if (this.maxMemoryMb < 500L) {
            this.lowMemory = true;
         }

         return;
      }

      // Reached only when licenseValid is false: neither the stored game text nor the save file is
      // loaded.
      this.resetGame(false);
      this.instanceBlocked = true;
   }

   public final Settings getPreferences() {
      return this.preferences;
   }

   public final ChessUtils getSession() {
      return this.session;
   }

   public final ClockedGame getGame() {
      return this.game;
   }

   public final void initialize() {
      // resetAction is first created here. setSelection, setSide and handleMove call it without a
      // null check, so they need initialize to have run; only stopAction checks for null.
      this.resetAction = new GameTicker(this, (byte)0);
      this.showStatus(null);
      this.setSelection(this.preferences.getInt(OptionKeys.position));
      Runtime.getRuntime().addShutdownHook(new BackgroundThread(this));
   }

   /**
    * saved makes this run once: later calls do nothing, so the settings and the save file are
    * written at most once per controller.
    */
   public final void saveState(boolean inBackground) {
      if (!this.saved) {
         this.preferences.setValue(OptionKeys.filePath, this.currentFileName);
         this.preferences.setValue(OptionKeys.squareSize, BoardView.squareSize());
         // Version 6 is at least 2, so the constructor's engine level migration does not run again
         // on these settings.
         this.preferences.setValue(OptionKeys.version, 6);
         this.preferences.setValue(OptionKeys.position, this.game.getPosition());
         // An empty game deletes the save file rather than writing it, so the next start has
         // nothing to restore from it.
         if (this.game.getCount() > 0) {
            this.writeFile(saveFile, PgnFormat.DEFAULT_FORMAT_NAME, inBackground);
         } else {
            saveFile.delete();
         }

         this.pauseGame();
         this.saved = true;
      }
   }

   public final void undoAction() {
      if (this.homeScreen != null) {
         this.showScreen(this.homeScreen);
      }

   }

   public final void showOpenScreen() {
      if (!this.blockIfBusy()) {
         this.showScreen(new ShowOpenFile());
      }

   }

   public final void showSaveScreen() {
      if (!this.blockIfBusy()) {
         this.showScreen(new ShowSaveFile());
      }

   }

   public final void loadText(String text, boolean confirm) {
      Runnable task = new ActivationTask(this, confirm, text);
      if (confirm) {
         String message = Messages.getString(StringTable.b("=hSUkgnmbenwgwJsmeA@@"));
         this.showScreen(new ActionMessage(message, task));
      } else {
         task.run();
      }

   }

   final void resetGame(boolean clearText) {
      this.preferences.setValue(OptionKeys.status, null);
      this.preferences.setValue(OptionKeys.engineReady, false);
      if (clearText) {
         this.preferences.setValue(OptionKeys.gameText, null);
      }

      // Switching both options off is never refused by the busy check.
      this.setThinking(false);
      this.setShowThreats(false);
      int[] engines;
      int count = (engines = new int[]{PlayMode.TahPocitace.getValue(), PlayMode.Poradit.getValue()}).length;

      for(int index = 0; index < count; ++index) {
         int engine = engines[index];
         int difficulty = this.getDifficulty(engine);
         String alias = this.getEngineAlias(engine);
         // Slots on the UCI engine or above difficulty 1 go back to the built-in engine at
         // difficulty 1 and skill 2. Other slots are left as they are.
         if (difficulty > 1 || UciEngine.ENGINE_NAME.equals(alias)) {
            Properties properties;
            (properties = new Properties()).put(OptionKeys.playerDefault, BuiltInEngine.name);
            properties.put(OptionKeys.difficulty, 1);
            properties.put(OptionKeys.skillLevel, 2);
            this.setEngine(engine, new Defaults(properties));
         }
      }

   }

   // true when the update address cannot be reached
   private static boolean isOffline() {
      // Any exception from the request counts as offline. The response itself is not examined.
      try {
         String url = AppInfo.getUpdateUrl();
         HttpClient.sendRequest(url, null, null, null);
         return false;
      } catch (Exception e) {
         return true;
      }
   }

   private boolean blockIfBusy() {
      boolean busy;
      // While busy, the message screen also becomes homeScreen, which undoAction shows again.
      if (busy = this.isBusy()) {
         this.setTextEvent(StringTable.b("AwMLXdJU>vJ+ZvRLcd}OdwJ+eg}JdvA@@"));
      }

      return busy;
   }

   /**
    * True while engineReady is false. resetGame sets it false, so after a reset every action
    * guarded by blockIfBusy is refused until the setting turns true again.
    */
   final boolean isBusy() {
      return !this.preferences.getBoolean(OptionKeys.engineReady);
   }

   public final void runStartupCheck() {
      StartupCheck check = new StartupCheck(this);
      this.showScreen(new ActionMessage(Messages.getString(StringTable.b("hveYvdJoAww0UvO3{hJm5h&@@")), check));
   }

   public final String getStatusText() {
      // isOffline sends a request on every call. Because of the short circuit it runs only when no
      // warning is set, and a warning picks the other text.
      boolean warning = this.hasError || this.hasWarning || this.preferences.isExternallyModified();
      if (!warning && !isOffline()) {
         return null;
      }

      return Messages.getString(warning ? StringTable.b("SUWwPURodwO3{hS>5gOswvK@@") : StringTable.b("ekWOpkWYbeO+Ave>U"));
   }

   public final void showVersion() {
      this.session.getEventBus().setStatus(Messages.getString(StringTable.b("vveYvdJoAww0UvO3{eWw1h&@@")));
      this.showScreen(new LabelEvent(AppInfo.getVersion()));
   }

   public final void showAuthor() {
      this.session.getEventBus().setStatus(Messages.getString(StringTable.b("SvS>edO05wWJhvwUcheZuwSz@")));
      this.showScreen(new LabelEvent(AppInfo.getAuthor()));
   }

   public final void loadGame(GameSettings settings, PieceColor color) {
      // Locked settings skip the busy check.
      if (settings.isLocked() || !this.blockIfBusy()) {
         this.applyGame(settings, true);
         this.game.clear();
         this.session.setGamePaused(false);
         this.showStatus(null);
         this.session.getCurrentName().set(null);
         // Without a color, the selection follows the stored userSide flag through syncWhiteSide.
         if (color == null) {
            this.syncWhiteSide();
         } else {
            this.setSide(color);
         }

         this.session.getSearchState().markStopped();
         // The difficulty screen appears only while the engine is not ready, the rules have not
         // been marked shown, and the settings are valid.
         if (!this.preferences.getBoolean(OptionKeys.skipRules) && this.isBusy() && settings.isValid()) {
            this.showScreen(new ShowDifficulty());
         }
      }

   }

   public final void showNewGameScreen() {
      if (!this.blockIfBusy()) {
         this.showScreen(new ShowNewGame());
      }

   }

   public final void goToMove(int index) {
      if (!this.blockIfBusy()) {
         this.showScreen(new IntEvent(index));
      }

   }

   public final void newGame() {
      this.restart(false);
      this.loadGame(this.game.getCurrentSettings(), null);
   }

   public final void setSide(GameSettings settings) {
      if (settings.isLocked() || !this.blockIfBusy()) {
         this.applyGame(settings, false);
         this.updateLocalFlag();
         this.resetAction.actionPerformed(null);
         this.showStatus(null);
      }

   }

   private void applyGame(GameSettings settings, boolean forceUpdate) {
      this.game.load(settings);
      this.preferences.setTimeControl(settings);
      if (this.session.getSearchState().getCurrentPlayMode() == PlayMode.TahPocitace || forceUpdate) {
         this.updateView();
      }

   }

   public final void resetBoard(boolean empty) {
      if (!this.blockIfBusy()) {
         if (empty) {
            this.game.clear();
            this.showStatus(Messages.getString(StringTable.b("gvnZhgWYEUW+ggSZeUeUm")));
         } else {
            this.game.start();
            this.setProgress(2);
            this.showStatus(Messages.getString(StringTable.b("=vS>edOWigSWddO>uwWBmwWX@")));
         }

         // resetBoard always ends in edit mode. Clearing the current name makes the next save ask
         // for a file.
         if (!this.session.isEditMode()) {
            this.toggleEditMode();
         }

         this.session.getCurrentName().set(null);
      }

   }

   public final void handleMove(BoardMove move) {
      MoveResult result = null;
      if (this.session.isEditMode()) {
         if ((result = this.game.applyMove(move)) == null) {
            this.updateAfterMove(true);
            this.showStatus(null);
         }
      } else if (move.isBlocked()) {
         this.showStatus(Messages.getString(StringTable.b("5hSUkgOmvvS3EhnW5u&@@")));
      } else if (this.isLocalPlayer(PlayerType.LocalUser)) {
         if ((result = this.game.tryMove(move)) == null) {
            this.finishMove(true);
            this.showStatus(null);
            this.resetAction.actionPerformed(null);
         }
      } else {
         String message = Messages.getString(StringTable.b("7vS>edOJih}0MhOZmdOsiUwK@"));
         // The extra hint is added only at the last move and while getErrorListeners holds true.
         if (this.isAtLastMove() && (Boolean)this.session.getErrorListeners().get()) {
            message = message + StringTable.b("=jm2@") + String.format(Messages.getString(StringTable.b("Yhe3ugJ3Avw35gxY|")), Messages.getString(StringTable.b("UgxUOUeB5gWZAvxwkvxUe")));
         }

         this.showStatus(message);
      }

      // A null result means the move was accepted. SELECT_PROMOTION opens a MoveEvent screen for
      // the same move and returns without a status text. Any other result is shown with its name
      // used as the message key.
      if (result != null) {
         if (result == MoveResult.SELECT_PROMOTION) {
            this.showScreen(new MoveEvent(move));
            return;
         }

         this.session.getEventBus().setStatus(Messages.getString(result.toString()));
      }

   }

   public final void seekMove(int position) {
      this.game.seek(position);
      this.updateAfterMove(true);
   }

   public final boolean toggleEditMode() {
      if (this.blockIfBusy()) {
         return false;
      } else {
         if (!this.session.isEditMode()) {
            // Entering edit mode on an empty game starts a game first, so there is a position to
            // edit.
            if (this.game.getCount() == 0) {
               this.game.start();
               this.setProgress(2);
            }

            this.session.setEditMode(true);
            if (this.session.getSearchState().getCurrentPlayMode() == PlayMode.TahPocitace) {
               this.updateView();
            }
         } else {
            this.session.setEditMode(false);
            // Leaving edit mode unpauses only at the last move; elsewhere the paused state is left
            // as it was.
            if (this.isAtLastMove()) {
               this.session.setGamePaused(false);
            }

            this.game.setTurnStart(0L);
         }

         this.showStatus(null);
         return this.session.isEditMode();
      }
   }

   final boolean isAtLastMove() {
      return this.game.getPosition() == this.game.getCount() - 1;
   }

   public final void forward() {
      if (!this.blockIfBusy()) {
         this.stepBackInternal();
         this.game.stepForward();
      }

   }

   private void stepBackInternal() {
      // A search position past the current one is cancelled. forward calls this before stepping,
      // so the comparison uses the position before the step.
      if (this.session.getSearchState().getSearchPosition() > this.game.getPosition()) {
         this.updateView();
      }

   }

   public final int getDifficulty(int engine) {
      return this.preferences.getEngines()[engine].getInt(OptionKeys.difficulty);
   }

   public final int getSkillLevel(int engine) {
      return this.preferences.getEngines()[engine].getInt(OptionKeys.skillLevel);
   }

   public final String getEngineAlias(int engine) {
      return this.preferences.getEngines()[engine].getString(OptionKeys.playerDefault);
   }

   public final void setEngine(int engine, Defaults defaults) {
      String alias = defaults.getString(OptionKeys.playerDefault);
      // A UCI engine, and any difficulty above 1, are applied only while isBusy is false;
      // otherwise blockIfBusy shows its message and nothing changes. Level values are written only
      // for the built-in and the UCI alias. Other aliases change the alias alone.
      if (!UciEngine.ENGINE_NAME.equals(alias) || !this.blockIfBusy()) {
         int difficulty = defaults.getInt(OptionKeys.difficulty);
         int skillLevel = defaults.getInt(OptionKeys.skillLevel);
         if (difficulty <= 1 || !this.blockIfBusy()) {
            EngineSlot slot;
            (slot = (EngineSlot)this.preferences.getEngines()[engine]).setValue(OptionKeys.playerDefault, alias);
            if (BuiltInEngine.name.equals(alias)) {
               slot.setValue(OptionKeys.difficulty, Integer.valueOf(difficulty));
               slot.setValue(OptionKeys.skillLevel, Integer.valueOf(skillLevel));
            } else if (UciEngine.ENGINE_NAME.equals(alias)) {
               String lastResult = defaults.getString(OptionKeys.lastResult);
               long timeLimit = defaults.getInt(OptionKeys.timeLimit);
               slot.setValue(OptionKeys.lastResult, lastResult);
               slot.setValue(OptionKeys.difficulty, Integer.valueOf(difficulty));
               slot.setValue(OptionKeys.timeLimit, Long.valueOf(timeLimit));
            }

            SearchStatus state;
            // A running search whose getMaxDepth equals this slot index is cancelled and
            // engineChanged is set.
            if ((state = this.session.getSearchState()).isActive() && state.getMaxDepth() == engine) {
               state.cancel();
               this.engineChanged = true;
            }

         }
      }
   }

   public final void setSelection(int position) {
      if (this.game.jumpTo(position)) {
         this.session.setGamePaused(true);
         this.resetAction.actionPerformed(null);
         this.showStatus(null);
      }

   }

   public final void pauseGame() {
      this.session.setGamePaused(true);
      this.updateView();
   }

   final void updateView() {
      SearchStatus state;
      if ((state = this.session.getSearchState()).isActive()) {
         state.cancel();
         this.showStatus(null);
      }

   }

   public final void resumeGame() {
      this.session.setGamePaused(false);
   }

   public final void restart(boolean checkBusy) {
      if (!checkBusy || !this.blockIfBusy()) {
         GameSettings settings;
         // Each restart keeps the seed and the level and flips the selected color, so two restarts
         // in a row give back the first color.
         this.applyGame((settings = this.game.getCurrentSettings()).withSide(settings.getSeed()).withLevel(settings.getLevel()), false);
         this.preferences.setValue(OptionKeys.playerSelection, this.preferences.getColor(OptionKeys.playerSelection).opposite());
         this.showStatus(null);
      }

   }

   public final void save() {
      if (!this.blockIfBusy()) {
         File file;
         // Without a current file, save turns into the save screen.
         if ((file = (File)this.session.getCurrentName().get()) == null) {
            this.showSaveScreen();
         } else {
            this.writeFile(file, this.session.getFormatName(), true);
         }

      }
   }

   public final void writeFile(File file, String format, boolean inBackground) {
      boolean isSaveFile;
      // isSaveFile compares by reference, so only the static saveFile skips the busy check, not
      // another File with the same path. With inBackground false the task runs on the calling
      // thread.
      if ((isSaveFile = file == saveFile) || !this.blockIfBusy()) {
         Runnable task = new SaveFileTask(this, isSaveFile, file, format);
         if (inBackground) {
            this.session.getEventBus().setStatus(Messages.getString(StringTable.b("3hxO3weOvuWoMvK@@")));
            this.runTask(task);
         } else {
            task.run();
         }

      }
   }

   public final void openFile(File file) {
      boolean isSaveFile;
      if ((isSaveFile = file == saveFile) || !this.blockIfBusy()) {
         this.session.getEventBus().setStatus(Messages.getString(StringTable.b("whnm1wSZOenYihJ<@")));
         this.runTask(new OpenFileTask(this, isSaveFile, file));
      }

   }

   public final void startGame(GameModel model, File file, String format) {
      // && binds tighter than ||, so the busy check is skipped only for the save file when the
      // model has no headers and findLastMoveIndex gives -1. Every other case needs isBusy to be
      // false.
      if (file == saveFile && model.getHeaders().isEmpty() && PgnExporter.getInstance().findLastMoveIndex(model) == -1 || !this.blockIfBusy()) {
         this.pauseGame();
         this.session.getEventBus().setStatus(Messages.getString(StringTable.b("whnm1wSWMwOOihJ<@")));
         Runnable task = new SaveGameTask(this, model, file, format);
         // Clipboard games come with a null file and go through runTask. Games from a file run at
         // once on the calling thread.
         if (file == null) {
            this.runTask(task);
         } else {
            task.run();
         }

      }
   }

   public final void runTask(Runnable task) {
      this.session.getTimeView().execute(task);
   }

   public final void showScreen(MenuItem item) {
      this.showScreen((SettingKind)item);
   }

   public final void showOptions() {
      if (!this.blockIfBusy()) {
         this.showScreen(new ShowSideSelection());
      }

   }

   public final void showHelp() {
      this.showScreen(new PlaceholderSettingB());
   }

   public final void setSide(PieceColor side) {
      if (this.preferences.getColor(OptionKeys.playerSelection) != side) {
         this.preferences.setValue(OptionKeys.playerSelection, side);
         this.showStatus(null);
      }

      this.updateLocalFlag();
   }

   public final void stopGame() {
      if (!this.blockIfBusy()) {
         // A game in progress is paused and stopRequested is set. Otherwise only a status message
         // is shown.
         if (this.game.isInProgress()) {
            this.pauseGame();
            this.stopRequested = true;
         } else {
            String message = String.format(Messages.getString(StringTable.b("wveYvdx3wvWY5vww{eWOiU&@@")), Messages.getString(StringTable.b("AhJLMkJw+kO3PkA@@")));
            this.session.getEventBus().setStatus(message);
         }
      }
   }

   public final void showMoveCount() {
      this.showStatus(String.format(Messages.getString(StringTable.b("sUeL5wxsUhS}@")), this.game.getMoves().size()));
   }

   public final void setTextEvent(String text) {
      this.showScreen(this.homeScreen = new TextEvent(text));
   }

   public final void showNullMessage() {
      this.showScreen(new NullMessage());
   }

   public final void showDocument() {
      String language = Messages.getLanguage2();
      InputStream stream = this.getClass().getResourceAsStream(StringTable.b("e>nYAeOsOkOse") + language + StringTable.b("=CIB}1&@@"));

      String text;
      try {
         byte[] bytes = ChessUtils.readBytes(stream);
         // Any exception while reading or decoding the resource gives the fallback text with
         // ProductInfo.ASSET_KEY.
         text = new String(bytes, Messages.getCountryCode());
      } catch (Exception e) {
         text = String.format(Messages.getString(StringTable.b("GUJmQUJ>hkWoggOmOUK@@")), ProductInfo.ASSET_KEY);
      }

      this.showScreen((SettingKind)(new MenuItem(null, Messages.getString(StringTable.b("kkOoNhOLwexL|w<@@")), text, null, true)));
   }

   public final void stopAction() {
      if (this.resetAction != null) {
         this.resetAction.restartTimer();
      }

   }

   public final void setConfirmMoves(boolean confirm) {
      this.preferences.setValue(OptionKeys.updating, confirm);
   }

   public final void setHighlightLastMove(boolean highlight) {
      this.preferences.setValue(OptionKeys.showHints, highlight);
   }

   public final void setShowCoordinates(boolean show) {
      this.preferences.setValue(OptionKeys.showCoords, show);
   }

   public final void setAnimateMoves(boolean animate) {
      this.preferences.setValue(OptionKeys.boardFlipped, animate);
   }

   public final void setShowLegalMoves(boolean show) {
      this.preferences.setValue(OptionKeys.showMoves, show);
   }

   public final void setShowThreats(boolean show) {
      // Turning the option off is never refused; turning it on needs isBusy to be false.
      if (!show || !this.blockIfBusy()) {
         this.preferences.setValue(OptionKeys.showLabels, show);
      }
   }

   public final void setProgress(int progress) {
      this.preferences.setValue(OptionKeys.progress, progress);
   }

   public final void setThinking(boolean thinking) {
      // Turning thinking off is never refused; turning it on needs isBusy to be false.
      if (!thinking || !this.blockIfBusy()) {
         this.preferences.setValue(OptionKeys.thinking, thinking);
      }
   }

   public final void setSound(boolean soundOn) {
      this.preferences.setValue(OptionKeys.soundOn, soundOn);
   }

   public final void setAutoQueen(boolean autoQueen) {
      this.preferences.setValue(OptionKeys.showLog, autoQueen);
   }

   public final void setWhiteName(String name) {
      this.session.getEventBus().setStatus(Messages.getString(StringTable.b("vvS>edOB5vJLPeWJedn>keW}@")));
      this.runTask(new WhiteNameTask(this, name));
   }

   public final void setBlackName(String name) {
      this.session.getEventBus().setStatus(Messages.getString(StringTable.b("WvS>edOB5vJLPeWJedn>keW}@")));
      this.runTask(new BlackNameTask(this, name));
   }

   public final void setAutoSave(boolean autoSave) {
      this.preferences.setValue(OptionKeys.autoSave, autoSave);
   }

   /**
    * The refresh runs only on the call that brings busyDepth back to zero, so nested screens
    * refresh once, after the last one ends.
    */
   public final void endAction(boolean refreshStatus) {
      --this.busyDepth;
      if (refreshStatus && this.busyDepth == 0) {
         this.runTask(new CallbackRunnable(this));
      }

   }

   public final void copyFen() {
      FenNotation.getInstance();
      String fen = FenNotation.toFen(this.preferences, this.game.getModel(), this.game.getPosition());
      Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(fen), null);
      this.showStatus(Messages.getString(StringTable.b("wexWwdw03hw3|wJJ1deW{UWYE")));
   }

   public final void pasteFen() {
      Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
      Object data;
      try {
         data = clipboard.getData(DataFlavor.stringFlavor);
      } catch (UnsupportedFlavorException | IOException e) {
         data = null;
      }

      // A failed clipboard read and non-String contents lead to the same message.
      if (!(data instanceof String)) {
         data = null;
      }

      if (data == null) {
         this.showScreen((SettingKind)(new MenuItem(null, Messages.getString(StringTable.b("vUOLnvO3Zhe>vhWWvUSK@")), Messages.getString(StringTable.b("oUwU+UwBvwOoKeOoKwnYb")), null, false)));
         return;
      }

      String text = data.toString().trim();
      List games;
      try {
         FenNotation.getInstance();
         // Read errors, parse errors with their message, and an empty result each get their own
         // dialog. One game loads at once; several go to a list.
         games = FenNotation.parseFen(text, this.preferences);
      } catch (IOException e) {
         this.showScreen((SettingKind)(new MenuItem(null, Messages.getString(StringTable.b("vUOLnvO3Zhe>vhWWvUSK@")), Messages.getString(StringTable.b("eUwU+UwBvwOoKeOoKwnYb")), null, false)));
         return;
      } catch (ParseException e) {
         this.showScreen((SettingKind)(new MenuItem(null, Messages.getString(StringTable.b("nUOLnvO3Zhe>vhWWvUSK@")), Messages.getString(StringTable.b("+UwU+UwBvwOoKeOoKwnYb")) + "\n\n" + e.getLocalizedMessage(), null, false)));
         return;
      }

      if (games.isEmpty()) {
         this.showScreen((SettingKind)(new MenuItem(null, Messages.getString(StringTable.b("vUOLnvO3Zhe>vhWWvUSK@")), Messages.getString(StringTable.b("OUwU+UwBvwOoKeOoKwnYb")), null, false)));
         return;
      }

      if (games.size() == 1) {
         this.startGame((GameModel)games.get(0), null, null);
         return;
      }

      this.showScreen(new ListEvent(games));
   }

   private void updateLocalFlag() {
      if (this.game.getCurrentSettings().isValid()) {
         PieceColor side = this.preferences.getColor(OptionKeys.playerSelection);
         boolean localUser = this.game.getCurrentSettings().getPlayerType(side) == PlayerType.LocalUser;
         this.preferences.setValue(OptionKeys.userSide, localUser);
      }

   }

   public final void setUserSide() {
      this.preferences.setValue(OptionKeys.userSide, true);
   }

   /**
    * Every call raises busyDepth by one and only endAction lowers it. While it is above zero
    * showStatus queues instead of printing, so each screen shown here needs one matching
    * endAction. LabelEvent screens keep the current status text.
    */
   public final void showScreen(SettingKind screen) {
      ++this.busyDepth;
      if (!(screen instanceof LabelEvent)) {
         this.session.getEventBus().setStatus(busyMessage);
      }

      this.runTask(new MoveTask(this, screen));
   }

   private void updateAfterMove(boolean stopSearch) {
      if (stopSearch) {
         if (this.session.getSearchState().getCurrentPlayMode() == PlayMode.TahPocitace) {
            this.updateView();
         } else {
            this.stepBackInternal();
         }
      }

      this.session.setGamePaused(false);
   }

   final void finishMove(boolean stopSearch) {
      this.updateAfterMove(stopSearch);
      GameResult result;
      if ((result = this.game.getResult()) != null) {
         this.showScreen(new ShowWinner());
         // The score moves only on a decisive game while isPlayerTurn holds. An engine win adds 1.
         // A user win subtracts 1, or adds 0 while isBusy is true.
         if (this.isPlayerTurn() && result != GameResult.draw) {
            int score = this.preferences.getInt(OptionKeys.score);
            GameSettings settings = this.game.getCurrentSettings();
            boolean engineWon = result == GameResult.win_white && settings.getPlayerType(PieceColor.white) == PlayerType.LocalMachine || result == GameResult.win_black && settings.getPlayerType(PieceColor.black) == PlayerType.LocalMachine;
            int newScore;
            if (this.isBusy()) {
               newScore = score + (engineWon ? 1 : 0);
            } else {
               newScore = score + (engineWon ? 1 : -1);
            }

            // The score is kept within 0 to 5: at 5 an engine win stays 5, and at 0 a user win
            // stays 0.
            if (newScore < 0) {
               newScore = 0;
            }

            if (newScore > 5) {
               newScore = 5;
            }

            this.preferences.setValue(OptionKeys.score, newScore);
         }

      }
   }

   final boolean isPlayerTurn() {
      GameSettings settings;
      if (!(settings = this.game.getCurrentSettings()).isValid()) {
         return false;
      } else {
         int engine = PlayMode.TahPocitace.getValue();
         // True only with valid settings, the built-in engine in the TahPocitace slot, a LocalUser
         // on the selected side, and a difficulty of at most 3.
         if (!BuiltInEngine.name.equals(this.getEngineAlias(engine))) {
            return false;
         } else if (settings.getPlayerType(this.preferences.getColor(OptionKeys.playerSelection)) != PlayerType.LocalUser) {
            return false;
         } else {
            return this.getDifficulty(engine) <= 3;
         }
      }
   }

   /**
    * Prints the status line, or only queues it while a screen is open. While busyDepth is above
    * zero a non-null message replaces the queued one and a null message leaves it. Once busyDepth
    * is zero a null message takes the queued one and clears it, so a queued message is shown once.
    */
   private void showStatus(String message) {
      if (this.busyDepth != 0) {
         if (message != null) {
            this.queuedMessage = message;
         }

      } else {
         if (message == null) {
            message = this.queuedMessage;
            this.queuedMessage = null;
         }

         GameStatus status = this.game.getStatus();
         GameResult result = this.game.getResult();
         String text;
         SearchStatus state;
         if ((state = this.session.getSearchState()).isActive()) {
            if (!state.isFinished()) {
               String key;
               String format;
               // Position 0 has its own text. Otherwise the key depends on whether the history
               // entry at the search position is a move, and on the color from getSearchTime.
               if (state.getSearchPosition() == 0) {
                  key = StringTable.b("UUS+iwO+nUS1P");
                  format = Messages.getString(key);
               } else {
                  boolean isMove = ((HistoryEntry)this.game.getHistory().get(state.getSearchPosition())).getKind() == HistoryType.MOVE;
                  if (state.getSearchTime() == PieceColor.white) {
                     format = Messages.getString(isMove ? StringTable.b("OUS+iwO+nUS3c") : StringTable.b("=hxO3wwOOhxUYc<@@"));
                  } else {
                     key = isMove ? StringTable.b("SUS+iwO+nUS10") : StringTable.b("OhxO3wwOOhxh2c<@@");
                     format = Messages.getString(key);
                  }
               }

               String comment = (String)this.game.getComments().get(state.getSearchPosition());
               text = String.format(format, comment);
            } else if (state.isCancelled()) {
               text = Messages.getString(StringTable.b("3he3ugx3PhxZMve>u"));
            } else {
               text = Messages.getString(StringTable.b("ehe3ugJ3Aeww|ve>u"));
            }
         } else if (this.session.isEditMode()) {
            StringBuilder builder;
            (builder = new StringBuilder()).append(Messages.getString(StringTable.b("vhnm1wW+UvnOgUSX@")));
            builder.append(StringTable.b("=j<@@"));
            if (status != GameStatus.PRUBEH) {
               builder.append(Messages.getString(status.toString()));
               builder.append(StringTable.b("DDB2@"));
            } else {
               builder.append(String.format(Messages.getString(StringTable.b("evxwUgwYhUO3Mgw3eexh@")), Messages.getString(this.game.getTurn().toString())));
            }

            text = builder.toString();
         } else if (this.game.isInProgress()) {
            String format;
            // A count of 1 uses its own text. Otherwise a check adds a prefix to the text.
            if (this.game.getCount() == 1) {
               format = Messages.getString(StringTable.b("khe3ugx>UkJYuweWU"));
            } else {
               format = (this.game.isCheck() ? Messages.getString(StringTable.b("iUS+iwO+5vW+|")) + StringTable.b("=j<@@") : StringTable.b("6")) + Messages.getString(StringTable.b("kUeL5wxsLknh@"));
            }

            PieceColor turn;
            // The message key is the player type's name followed by a number: Poradit's value when
            // the side to move equals preferences.getSide(), else TahPocitace's value.
            int mode = (turn = this.game.getTurn()) == this.preferences.getSide() ? PlayMode.Poradit.getValue() : PlayMode.TahPocitace.getValue();
            text = String.format(format, Messages.getString(turn.toString()), Messages.getString(this.game.getCurrentSettings().getPlayerType(turn).toString() + mode));
         } else if (this.game.getCount() == 0) {
            text = String.format(Messages.getString(StringTable.b("iveYvdx3wvWY5vww{eWOiU&@@")), Messages.getString(StringTable.b("3hJLMkJw+kO3PkA@@")));
         } else if (GameStatus.PRUBEH != status) {
            text = Messages.getString(status.toString()) + StringTable.b("DDK@@");
         } else {
            text = Messages.getString(result.toString()) + StringTable.b("=DK@@");
         }

         // A message, given or queued, is put in front of the computed status text.
         if (message != null) {
            this.session.getEventBus().setStatus(message + StringTable.b("=j<@@") + text);
         } else {
            this.session.getEventBus().setStatus(text);
         }

      }
   }

   private boolean isLocalPlayer(PlayerType type) {
      if (!this.isGameActive()) {
         return false;
      } else {
         PieceColor turn = this.game.getTurn();
         // For LocalUser the thinking option also counts as a match, so the user may move for the
         // side to move whatever its player type. Outside an active game, that is in edit mode or
         // when the game is not in progress, the result is always false.
         if (this.game.getCurrentSettings().getPlayerType(turn) != type && (type != PlayerType.LocalUser || !this.preferences.getBoolean(OptionKeys.thinking))) {
            return false;
         } else {
            return true;
         }
      }
   }

   final boolean isGameActive() {
      return !this.session.isEditMode() && this.game.isInProgress();
   }

   final void syncWhiteSide() {
      if (this.game.getCurrentSettings().isValid()) {
         PieceColor side = this.preferences.getColor(OptionKeys.playerSelection);
         // XOR: when the stored userSide flag disagrees with whether the selected side is a
         // LocalUser, the selection flips to the opposite color. The flag itself is not changed.
         if (this.preferences.getBoolean(OptionKeys.userSide) ^ this.game.getCurrentSettings().getPlayerType(side) == PlayerType.LocalUser) {
            this.preferences.setValue(OptionKeys.playerSelection, side.opposite());
         }
      }

   }

   public final void markRulesShown() {
      this.preferences.setValue(OptionKeys.skipRules, true);
   }

   final void showPendingMessage() {
      if (this.pendingTitle != null) {
         ConditionalRefresh action = new ConditionalRefresh(this);
         this.showScreen((SettingKind)(new MenuItem(action, this.pendingTitle, this.pendingText, null, false)));
         // Title and text are cleared after the screen is queued, so each pending message is shown
         // once.
         this.pendingTitle = null;
         this.pendingText = null;
      }

   }

   // --- the controller as the ticker, the menus and the dialogs call it ---

   /** Set when the program is to end; the ticker then stops the engines and exits. */
   boolean closed;

   /**
    * Ends the program: the ticker exits once the engine has stopped, and the
    * shutdown hook saves the settings and the game.
    */
   public final void quit(boolean stopEngine) {
      if (stopEngine) {
         this.pauseGame();
      }
      this.closed = true;
   }

   /** Stops the engines after a failure and forgets the search. */
   final void killEngine() {
      this.game.resetBoards();
      this.session.stopGame();
      this.session.setGamePaused(true);
   }

   final boolean guardAccess(PlayerType type) {
      return this.isLocalPlayer(type);
   }

   final boolean isInProgress() {
      return this.isGameActive();
   }

   /** True when the weak levels play the user, who then may get a handicap. */
   final boolean showHints() {
      return this.isPlayerTurn();
   }

   /** Gives the moves in algebraic notation. */
   final ClockedGame getMoveFormatter() {
      return this.game;
   }

   /** The session: edit mode and the paused state. */
   public final ChessUtils getHistory() {
      return this.session;
   }

   /** Refreshes the menus of the window. */
   public final void refreshMenus() {
      this.preferences.notifyChange(ChessStrings.MENU_REFRESH);
   }

   /** Continues a paused game. */
   public final void hideBoard() {
      this.resumeGame();
   }

   /** Shows the message of a finished background task once no dialog is open. */
   final void displayWatchStatus() {
      // While a screen is open the pending message waits. finishBackgroundTask shows it regardless
      // of busyDepth.
      if (this.busyDepth == 0) {
         this.showPendingMessage();
      }
   }

   final void finishBackgroundTask() {
      this.showPendingMessage();
   }

   /** After a move or a clock change: the status, and the game over dialog at its end. */
   final void displayBranchStatus(boolean redo) {
      this.finishMove(redo);
   }

   /** The clock of the engine ran out: its search stops. */
   final void playerTurnFinished() {
      this.updateView();
   }

   final void setStatus(String message) {
      this.showStatus(message);
   }

   static void showMessageText(ChessController owner, String message) {
      owner.showStatus(message);
   }

   /** Waiting time of the next activation, in seconds. */
   final void setStage(int seconds) {
      this.numberSystem = seconds;
   }

   final void setAnalysisActive(boolean active) {
      this.engineChanged = active;
   }

   final void setEngineLoadError(boolean error) {
      this.hasError = error;
   }

   final void setSettingsSaveError(boolean error) {
      this.hasWarning = error;
   }

   final void setFinishRequested(boolean requested) {
      this.stopRequested = requested;
   }

   final void setIsLowMemory(boolean low) {
      this.lowMemory = low;
   }

   final void setNeedsSetup(boolean setup) {
      this.firstRun = setup;
   }

   final void setSafeMode(boolean blocked) {
      this.instanceBlocked = blocked;
   }
}
