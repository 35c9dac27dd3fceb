package net.selvobex.sachy;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Properties;

/**
 * Observable settings backed by a properties file. A key missing from the file falls back to the
 * static defaults, and every stored change is saved at once.
 */
public class Settings extends Observable {
   private static String settingsPath = StringTable.get("ejJ>mhZomhxBmwnYOeOUM");
   private static Map defaults;
   /**
    * One engine option per piece colour, rebuilt whenever its engine key changes.
    */
   protected EngineOption[] engines = new EngineOption[PieceColor.all().length];
   private final Exception loadError;
   private IOException saveError;
   private Properties properties;

   public final EngineOption[] getEngines() {
      return this.engines;
   }

   public Settings() {
      Exception loadFailure;
      try {
         this.properties = ChessUtils.loadProperties(settingsPath);
         loadFailure = null;
      } catch (Exception e) {
         HiddenFile hiddenFile = new HiddenFile(settingsPath);
         // Any load failure is kept as the load error, unless the file is absent. In that case it
         // is created and hidden, and only a failure to create it is recorded, as a save error.
         loadFailure = e;
         // a missing file is created instead of being reported as a load error
         if (!hiddenFile.isPresent()) {
            loadFailure = null;

            try {
               hiddenFile.createAndHide();
            } catch (IOException createFailure) {
               this.saveError = createFailure;
            }
         }

         // After any load failure the properties start empty, so every lookup falls back to the
         // defaults.
         this.properties = new Properties();
      }

      this.loadError = loadFailure;

      // Engines are built only after the properties exist, because createEngine reads them.
      for(int x = 0; x < PieceColor.all().length; ++x) {
         this.createEngine(x);
      }

   }

   /**
    * Writes the current time under the write-check key and reads the file back. Any exception,
    * including a missing key or a failed read, counts as modified. The write also notifies
    * observers.
    */
   public final boolean isExternallyModified() {
      long value = System.currentTimeMillis();

      try {
         this.setValue(ChessStrings.KEY_WRITE_CHECK, value);
         long reloaded = Long.parseLong(ChessUtils.loadProperties(settingsPath).get(ChessStrings.KEY_WRITE_CHECK).toString());
         return value == reloaded == false;
      } catch (Exception e) {
         return true;
      }
   }

   /**
    * The settings file's own load error wins; otherwise the first engine error found is returned.
    */
   public final Exception getLoadError() {
      if (this.loadError != null) {
         return this.loadError;
      } else {
         EngineOption[] engines;
         int length = (engines = this.engines).length;

         for(int i = 0; i < length; ++i) {
            EngineOption engine;
            Exception loadError;
            if ((loadError = (engine = engines[i]).getLoadError()) != null) {
               return loadError;
            }
         }

         return null;
      }
   }

   public final IOException getSaveError() {
      if (this.saveError != null) {
         return this.saveError;
      } else {
         EngineOption[] engines;
         int length = (engines = this.engines).length;

         for(int i = 0; i < length; ++i) {
            EngineOption engine;
            IOException saveError;
            if ((saveError = (engine = engines[i]).getSaveError()) != null) {
               return saveError;
            }
         }

         return null;
      }
   }

   /**
    * Returns null when neither the file nor the defaults hold the key.
    */
   private Object lookup(String key) {
      Object value;
      if (this.properties == null || (value = this.properties.get(key)) == null) {
         value = defaults.get(key);
      }

      return value;
   }

   public final String getString(String key) {
      Object value;
      return (value = this.lookup(key)) == null ? null : value.toString();
   }

   /**
    * A key with no value gives false, as Boolean.valueOf(null) is false.
    */
   public final boolean getBoolean(String key) {
      return Boolean.valueOf(this.getString(key));
   }

   public final PieceColor getColor(String key) {
      return PieceColor.fromName(this.getString(key));
   }

   private GameVariant getClockType(String key) {
      return GameVariant.fromName(this.getString(key));
   }

   private PlayerType getScope(String key) {
      return PlayerType.fromName(this.getString(key));
   }

   /**
    * A missing or non-numeric value is reported on stderr and replaced by the key's default. That
    * default must be an Integer, or the unboxing fails.
    */
   public final int getInt(String key) {
      try {
         return Integer.parseInt(this.getString(key));
      } catch (NumberFormatException e) {
         System.err.println(StringTable.get("wXO35EOwEdKO5EOwidAO{eWp>wR0|z<M@") + key);
         return (Integer) defaults.get(key);
      }
   }

   public final long getLong(String key) {
      try {
         return Long.parseLong(this.getString(key));
      } catch (NumberFormatException e) {
         System.err.println(StringTable.get("OXO35EOwEdKO5EOwidAO{eWp>wR0|z<M@") + key);
         return (Long) defaults.get(key);
      }
   }

   public final String getTheme() {
      return this.getBoolean(ChessStrings.KEY_ALTERNATE_TITLE) ? Messages.SUBTITLE_KEY : Messages.TITLE_KEY;
   }

   public final GameSettings getTimeControl() {
      int whiteTime = this.getInt(ChessStrings.ENGINE_PAIRS_C[0]);
      int blackTime = this.getInt(ChessStrings.ENGINE_PAIRS_C[1]);
      // When both clocks are -1, the game is unlimited and the increment is forced to 0.
      int increment = whiteTime == -1 && blackTime == -1 ? 0 : this.getInt(ChessStrings.KEY_ENGINE_PATH);
      // The slots used here for ENGINE_PAIRS_C and ENGINE_PAIRS_B must match the ones
      // setTimeControl writes, or the two sides swap on reload.
      return new GameSettings(this.getClockType(ChessStrings.KEY_ENGINE_NAME), blackTime, whiteTime, increment, this.getScope(ChessStrings.ENGINE_PAIRS_B[1]), this.getScope(ChessStrings.ENGINE_PAIRS_B[0]));
   }

   public final GameSettings getDefaultTimeControl() {
      // The ENGINE_PAIRS_D keys hold the last timed clock, which setTimeControl keeps when an
      // unlimited game is chosen.
      return new GameSettings(GameVariant.CLASSIC, this.getInt(ChessStrings.ENGINE_PAIRS_D[1]), this.getInt(ChessStrings.ENGINE_PAIRS_D[0]), this.getInt(ChessStrings.KEY_ENGINE_PATH), this.getEffectiveScope(), this.getOppositeScope());
   }

   public final GameSettings getUnlimitedTimeControl() {
      return new GameSettings(GameVariant.CLASSIC, -1, -1, 0, this.getEffectiveScope(), this.getOppositeScope());
   }

   public final GameSettings getUntimedTimeControl() {
      return new GameSettings(this.getClockType(ChessStrings.KEY_ENGINE_NAME), -1, -1, 0, this.getScope(ChessStrings.ENGINE_PAIRS_B[1]), this.getScope(ChessStrings.ENGINE_PAIRS_B[0]));
   }

   /**
    * White with the author flag set, or black without it, gives LocalUser. The other two
    * combinations give LocalMachine.
    */
   private PlayerType getEffectiveScope() {
      boolean isWhite = this.getColor(ChessStrings.KEY_ENGINE_VERSION) == PieceColor.white;
      boolean isComputer = this.getBoolean(ChessStrings.KEY_ENGINE_AUTHOR);
      if (isWhite) {
         return isComputer ? PlayerType.LocalUser : PlayerType.LocalMachine;
      } else {
         return isComputer ? PlayerType.LocalMachine : PlayerType.LocalUser;
      }
   }

   private PlayerType getOppositeScope() {
      return this.getEffectiveScope() == PlayerType.LocalUser ? PlayerType.LocalMachine : PlayerType.LocalUser;
   }

   public final PieceColor getSide() {
      return this.getColor(ChessStrings.KEY_ENGINE_VERSION);
   }

   /**
    * A null value removes the key. A value whose string form equals the current one, including a
    * default, changes nothing: no notification, no save, and it is not written to the file.
    */
   protected void setValue(String key, Object value) {
      if (value == null) {
         if (!this.properties.containsKey(key)) {
            return;
         }

         this.properties.remove(key);
      } else {
         Object oldValue;
         if ((oldValue = this.lookup(key)) != null && oldValue.toString().equals(value.toString())) {
            return;
         }

         this.properties.put(key, value.toString());
      }

      // A changed engine key rebuilds that engine before observers hear of the change.
      for(int x = 0; x < PieceColor.all().length; ++x) {
         if (ChessStrings.ENGINE_PAIRS_A[x].equals(key)) {
            this.createEngine(x);
         }
      }

      this.setChanged();
      this.notifyObservers(key);
      this.save();
   }

   /** Stores a value, as the tasks and the activation call it. */
   final void put(String key, Object value) {
      this.setValue(key, value);
   }

   /** Tells the observers of an event that is no stored value. */
   final void notifyChange(String event) {
      this.setChanged();
      this.notifyObservers(event);
   }

   /**
    * Writes straight to the properties, so observers get no notification and engines are not
    * rebuilt.
    */
   protected void setTimeControl(GameSettings settings) {
      this.properties.put(ChessStrings.KEY_ENGINE_NAME, settings.getVariant().toString());
      this.properties.put(ChessStrings.ENGINE_PAIRS_C[0], Integer.toString(settings.getBlackTime()));
      this.properties.put(ChessStrings.ENGINE_PAIRS_C[1], Integer.toString(settings.getWhiteTime()));
      // Only timed games update the remembered clock and increment, so the last timed values
      // survive an unlimited game.
      if (settings.getWhiteTime() != -1 || settings.getBlackTime() != -1) {
         this.properties.put(ChessStrings.ENGINE_PAIRS_D[0], Integer.toString(settings.getBlackTime()));
         this.properties.put(ChessStrings.ENGINE_PAIRS_D[1], Integer.toString(settings.getWhiteTime()));
         this.properties.put(ChessStrings.KEY_ENGINE_PATH, Integer.toString(settings.getIncrement()));
      }

      this.properties.put(ChessStrings.ENGINE_PAIRS_B[0], settings.getBlackPlayer().toString());
      this.properties.put(ChessStrings.ENGINE_PAIRS_B[1], settings.getWhitePlayer().toString());
      this.save();
   }

   /**
    * A failure is recorded rather than thrown. A later successful save does not clear it.
    */
   private void save() {
      try {
         ChessUtils.saveProperties(this.properties, settingsPath);
      } catch (IOException e) {
         this.saveError = e;
      }

   }

   protected void createEngine(int x) {
      this.engines[x] = new EngineOption(this.getString(ChessStrings.ENGINE_PAIRS_A[x]), x);
   }

   static {
      (defaults = new HashMap()).put(ChessStrings.ENGINE_PAIRS_A[0], EngineRegistry.defaultName);
      // Defaults keep their own types; getString turns them into text with toString.
      defaults.put(ChessStrings.ENGINE_PAIRS_A[1], EngineRegistry.defaultName);
      defaults.put(ChessStrings.ENGINE_PAIRS_B[0], PlayerType.LocalMachine);
      defaults.put(ChessStrings.ENGINE_PAIRS_B[1], PlayerType.LocalUser);
      defaults.put(ChessStrings.ENGINE_PAIRS_C[0], -1);
      defaults.put(ChessStrings.ENGINE_PAIRS_C[1], -1);
      defaults.put(ChessStrings.ENGINE_PAIRS_D[0], 1800);
      defaults.put(ChessStrings.ENGINE_PAIRS_D[1], 1800);
      defaults.put(ChessStrings.KEY_ENGINE_PATH, 0);
      defaults.put(ChessStrings.KEY_ENGINE_NAME, GameVariant.CLASSIC);
      defaults.put(ChessStrings.KEY_ENGINE_VERSION, PieceColor.white);
      defaults.put(ChessStrings.KEY_ENGINE_AUTHOR, true);
      defaults.put(ChessStrings.KEY_HIGHLIGHT_MOVES, true);
      defaults.put(ChessStrings.KEY_ANIMATE_MOVES, true);
      defaults.put(ChessStrings.KEY_PLAY_SOUNDS, true);
      defaults.put(ChessStrings.KEY_SHOW_CLOCK, true);
      defaults.put(ChessStrings.KEY_FLIP_BOARD, false);
      defaults.put(ChessStrings.KEY_AUTO_PROMOTE, false);
      defaults.put(ChessStrings.KEY_WINDOW_STATE, 0);
      defaults.put(ChessStrings.KEY_CONFIRM_EXIT, true);
      defaults.put(ChessStrings.KEY_CONFIRM_RESIGN, true);
      defaults.put(ChessStrings.KEY_ENGINE_DEBUG, false);
      defaults.put(ChessStrings.KEY_ALTERNATE_TITLE, false);
      defaults.put(ChessStrings.KEY_LAST_GAME, null);
      defaults.put(ChessStrings.KEY_PIECE_FONT, StringTable.get("=Cl6@"));
      defaults.put(ChessStrings.KEY_WINDOW_X, 0);
      defaults.put(ChessStrings.KEY_WRITE_CHECK, 0);
      defaults.put(ChessStrings.KEY_LAST_DIRECTORY, null);
      defaults.put(ChessStrings.KEY_WINDOW_Y, 0);
      defaults.put(ChessStrings.KEY_FULL_SCREEN, false);
      defaults.put(ChessStrings.KEY_BOARD_THEME, ResourceKeyC.DEFAULT);
      defaults.put(ChessStrings.KEY_PIECE_THEME, ResourceKeyB.DEFAULT);
      defaults.put(ChessStrings.KEY_SOUND_THEME, ResourceKeyA.DEFAULT);
      defaults.put(ChessStrings.KEY_WINDOW_WIDTH, 0);
      defaults.put(ChessStrings.KEY_SHOW_HINTS, true);
      defaults.put(ChessStrings.KEY_SPLIT_POSITION, -1);
      defaults.put(ChessStrings.KEY_PANEL_WIDTH, -1);
      defaults.put(ChessStrings.KEY_SELECTED_TAB, 0);
      defaults.put(ChessStrings.KEY_MAXIMIZED, false);
      defaults.put(ChessStrings.KEY_WINDOW_HEIGHT, -1);
   }
}
