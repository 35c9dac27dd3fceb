package net.selvobex.sachy;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Properties;

/**
 * Settings read from the properties file, falling back to the built-in defaults. Observers receive
 * the changed key.
 */
public class Settings
extends Observable {

	private static String PROPERTIES_FILE_NAME = ".app.properties";
	private static Map<String, Object> defaults;
	static {
		defaults = new HashMap<String, Object>();
		defaults.put(SettingKeys.aiKeys[0], EngineRegistry.engineName);
		defaults.put(SettingKeys.aiKeys[1], EngineRegistry.engineName);
		defaults.put(SettingKeys.sideKeys[0], PlayerType.LocalMachine);
		defaults.put(SettingKeys.sideKeys[1], PlayerType.LocalUser);
		// A clock of -1 means untimed.
		defaults.put(SettingKeys.clockKeys[0], -1);
		defaults.put(SettingKeys.clockKeys[1], -1);
		defaults.put(SettingKeys.timedKeys[0], 1200);
		defaults.put(SettingKeys.timedKeys[1], 1200);
		defaults.put("secs_per_move", 0);
		defaults.put("game_type", GameType.Classical);
		defaults.put("view", PieceColor.white);
		defaults.put("turn_board_to_user", true);
		defaults.put("animate", true);
		defaults.put("highlight_last", true);
		defaults.put("highlight_computed", false);
		defaults.put("highlight_possible", false);
		defaults.put("show_main_variation", false);
		defaults.put("show_taken", false);
		defaults.put("transparent_background", true);
		defaults.put("maximized", true);
		defaults.put("common_level", true);
		defaults.put("immediate_reaction", false);
		defaults.put("allow_override", false);
		defaults.put("pro", false);
		defaults.put("serial", "");
		defaults.put("days", 0);
		defaults.put("use", 0);
		defaults.put("cache", 0);
		defaults.put("stamp", 0);
		defaults.put("disable_pro", false);
		defaults.put("test", 0);
	}

	private Properties properties;

	/**
	 * One engine options object per PieceColor, rebuilt when that colour's AI key changes.
	 */
	private SideEngineOptions[] boardViews = new SideEngineOptions[PieceColor.copyValues().length];
	public final SideEngineOptions[] getSideEngineOptions(){
		return this.boardViews;
	}

  public Settings() {
		try {
			this.properties = Utils.loadProperties(PROPERTIES_FILE_NAME);
		} catch (IOException ex) {
			// An unreadable file leaves empty properties, so every value comes from the defaults.
			this.properties = new Properties();
		}

		for (int i = 0; i < PieceColor.copyValues().length; i++) {
			this.initBoardView(i);
		}
	}

	/**
	 * Writes the current time under "test" and reads the file back. A mismatch or any exception
	 * counts as broken. The in-memory properties are replaced by the reloaded file.
	 */
	public final boolean isStorageBroken()
  {
    final long test = System.currentTimeMillis();
    try {
			this.putSetting("test", test);
			this.properties = Utils.loadProperties(PROPERTIES_FILE_NAME);
			return test != Long.parseLong(this.properties.get("test").toString());
		} catch (Exception ex) {
			return true;
		}
  }

	/**
	 * A stored value wins over a default. An unknown key yields null, so getString throws
	 * NullPointerException.
	 */
	private Object lookup(String key) {
		Object result = null;
		if (this.properties != null) {
			result = this.properties.get(key);
			if (result != null)
				return result;
		}
		result = defaults.get(key);
		return result;
	}
	public final String getString(String key) {
		return this.lookup(key).toString();
	}
	public final Boolean getBoolean(String key) {
		// Anything but "true", in any case, gives false.
		return Boolean.valueOf(this.getString(key));
	}
	public final PieceColor getView(String key) {
		return PieceColor.lookup(this.getString(key));
	}

	private GameType getGameType(String key) {
		return GameType.lookup(this.getString(key));
	}

	private PlayerType getSideSetting(String key) {
		return PlayerType.lookup(this.getString(key));
	}

	public final int getInt(String key) {
		// Throws NumberFormatException on a non-numeric value.
		return Integer.parseInt(this.getString(key));
	}

	public final long getLong(String key) {
		return Long.parseLong(this.getString(key));
	}

	public final String getEdition() {
		if (this.getBoolean("pro"))
			return "edition_pro";
		else
			return "edition_free";
	}

	public final GameSettings getSavedGame() {
    // Index 0 is black and 1 is white. GameSettings takes white before black for clocks and sides.
    int blackClock = this.getInt(SettingKeys.clockKeys[0]);
    int whiteClock = this.getInt(SettingKeys.clockKeys[1]);
        int secsPerMove;
        // With both clocks untimed, the stored seconds per move are ignored.
        if(blackClock == -1 && whiteClock == -1)
          secsPerMove = 0;
        else
          secsPerMove = this.getInt("secs_per_move");
    return new GameSettings(
        this.getGameType("game_type"),
        whiteClock,
        blackClock,
        secsPerMove,
            this.getSideSetting(SettingKeys.sideKeys[1]),
            this.getSideSetting(SettingKeys.sideKeys[0])
    );
  }

	public final GameSettings getTimedGame() {
    return new GameSettings(
        GameType.Classical,
        this.getInt(SettingKeys.timedKeys[1]),
        this.getInt(SettingKeys.timedKeys[0]),
        this.getInt("secs_per_move"),
        this.getUserSide(),
        this.getOpponentSide()
    );
  }

	public final GameSettings getDefaultGame() {
    return new GameSettings(
        GameType.Classical,
        -1,
        -1,
        0,
        this.getUserSide(),
        this.getOpponentSide()
    );
  }

	public final GameSettings getUntimedGame() {
    return new GameSettings(
        this.getGameType("game_type"),
        -1,
        -1,
        0,
            this.getSideSetting(SettingKeys.sideKeys[1]),
            this.getSideSetting(SettingKeys.sideKeys[0])
    );
  }

	/**
	 * Player type for the white seat. The user plays white when the board is viewed from white and
	 * turned to the user, or viewed from black and not turned.
	 */
	private PlayerType getUserSide() {
		boolean viewBoardWhite = (this.getView("view") == PieceColor.white);
    boolean flip = this.getBoolean("turn_board_to_user");
		PlayerType result;

    if ((viewBoardWhite)) {
      if (flip)
        result = PlayerType.LocalUser;
      else
        result = PlayerType.LocalMachine;
		} else {
      if (flip)
        result = PlayerType.LocalMachine;
      else
        result = PlayerType.LocalUser;
		}
		return result;
	}

	private PlayerType getOpponentSide() {
		PlayerType result = this.getUserSide();
    if (result == PlayerType.LocalUser) {
			result = PlayerType.LocalMachine;
		} else {
			result = PlayerType.LocalUser;
		}
		return result;
	}

	protected void putSetting(String key, Object value) throws IOException {
		// An unchanged string form is a no-op: nothing is saved and no observer is notified.
		if (this.lookup(key).toString().equals(value.toString())) {
			return;
		}

		this.properties.put(key, value.toString());

		for (int i = 0; i < PieceColor.copyValues().length; i++) {
			// == compares references, so this matches only when the caller passes the constant
			// from SettingKeys.aiKeys.
			if (key == SettingKeys.aiKeys[i]) {
				this.initBoardView(i);
			}
		}

		// setChanged is required, or notifyObservers calls nobody.
		this.setChanged();
		this.notifyObservers(key);

		// The value is stored and observers notified before saving, so an IOException leaves the
		// in-memory change in place.
		this.saveProperties();
	}

	protected void saveGame(GameSettings values) throws IOException {
		this.properties.put("game_type", values.getGameType().toString());
		this.properties.put(SettingKeys.clockKeys[0], Integer.toString(values.getBlackClock()));
		this.properties.put(SettingKeys.clockKeys[1], Integer.toString(values.getWhiteClock()));
    // Timed values are written only for a timed game, so the last timed setup survives an untimed
    // one.
    if (values.getBlackClock() != -1 || values.getWhiteClock() != -1) {
      this.properties.put(SettingKeys.timedKeys[0], Integer.toString(values.getBlackClock()));
      this.properties.put(SettingKeys.timedKeys[1], Integer.toString(values.getWhiteClock()));
      this.properties.put("secs_per_move", Integer.toString(values.getSecsPerMove()));
		}
		this.properties.put(SettingKeys.sideKeys[0], values.getBlackSide().toString());
		this.properties.put(SettingKeys.sideKeys[1], values.getWhiteSide().toString());

		this.saveProperties();
	}

	private void saveProperties() throws IOException {
		Utils.saveProperties(this.properties, PROPERTIES_FILE_NAME);
	}

	private void initBoardView(int id) {
		this.boardViews[id] = new SideEngineOptions(this.getString(SettingKeys.aiKeys[id]), id);
	}
	public final Boolean getFlag(String key) {
		return this.getBoolean(key);
	}
	public final PieceColor getColor(String key) {
		return this.getView(key);
	}
	public final PieceColor getViewSide(String key) {
		return this.getView(key);
	}
	public final PieceColor getPieceColor(String key) {
		return this.getView(key);
	}
	/** Settings of the game last started, the defaults of the new game dialog. */
	public final GameSettings getGameSettings() {
		return this.getSavedGame();
	}
	/** Clock settings offered for a timed game. */
	public final GameSettings getDefaultSettings() {
		return this.getTimedGame();
	}
	/** Stores a setting; a file that cannot be written is reported and the value kept. */
	public final void put(String key, Object value) {
		try {
			this.putSetting(key, value);
		} catch (IOException ex) {
			System.err.println("Could not save settings: " + ex.getMessage());
		}
	}
}
