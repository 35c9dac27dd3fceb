package net.selvobex.sachy;

public final class OptionKeys
{
  /**
   * These keys are decoded when the class initializes. Defaults uses them as map keys, so two keys
   * that decode to the same string would share one entry.
   */
  public static final String playerDefault = StringTable.decode("mvxmmhxm5");
  public static final String enableSounds = StringTable.decode("WUSwkhJ0bvWZmvO1@");
  public static final String enableHints = StringTable.decode("Uwn++UWZUeO+OenX@");
  public static final String fullscreen = StringTable.decode("wE}0gvJJiEw0UEw0dw}o>dwOhvOsUwA@@");
  public static final String timeLimit = StringTable.decode("vUe3/vesmUw}@");
  public static final String depthLimit = StringTable.decode("M1noMkS&@");
  public static final String maxDepthLimit = StringTable.decode("MveoMkS&@");
  public static final String startScore = StringTable.decode("F1xwNv<@@");
  public static final String startCount = StringTable.decode("vvnwNv<@@");
  public static final String lastMove = StringTable.decode("hhx>Q");
  public static final String lastResult = StringTable.decode("wenY1vnYkwSwekw}@");
  public static final String difficulty = StringTable.decode("BvxBQuxX@");
  public static final String skillLevel = StringTable.decode("OknsUwOL1UxL5");
  public static final String showCoordinates = StringTable.decode("wg|&3ewAmzO6i>WBdzEZEwxY3zWM@");
  public static final String retryCount = StringTable.decode("nknLnUJUbUn+N");

  // Keys of the settings of the program.
  public static final String playerSelection = ChessStrings.ORIENTATION;
  public static final String userSide = ChessStrings.KEY_ENGINE_AUTHOR;
  public static final String version = ChessStrings.KEY_WINDOW_Y;
  public static final String firstRunTime = ChessStrings.KEY_SPLIT_POSITION;
  public static final String gameText = ChessStrings.KEY_LICENSE;
  public static final String position = ChessStrings.KEY_PANEL_WIDTH;
  public static final String engineReady = ChessStrings.KEY_ACTIVATED;
  public static final String skipRules = ChessStrings.KEY_ENGINE_DEBUG;
  public static final String thinking = ChessStrings.AUTO_FLIP;
  public static final String score = ChessStrings.RETRY_COUNT_KEY;
  /**
   * filePath and status both use KEY_LAST_FILE, so they read and write the same setting.
   */
  public static final String filePath = ChessStrings.KEY_LAST_FILE;
  public static final String squareSize = ChessStrings.KEY_USER;
  public static final String status = ChessStrings.KEY_LAST_FILE;
  public static final String updating = ChessStrings.SHOW_HIGHLIGHTS;
  public static final String showHints = ChessStrings.SHOW_LAST_MOVE;
  public static final String showCoords = ChessStrings.KEY_FLAT_STYLE;
  public static final String boardFlipped = ChessStrings.ANIMATE_MOVES;
  public static final String showMoves = ChessStrings.SHOW_LEGAL_HINTS;
  public static final String showLabels = ChessStrings.MOVE_DELAY_KEY;
  public static final String progress = ChessStrings.GAME_MODE;
  public static final String soundOn = ChessStrings.KEY_SHOW_MOVES;
  public static final String showLog = ChessStrings.SHOW_PREVIEW;
  public static final String autoSave = ChessStrings.KEY_MAXIMIZED;
}
