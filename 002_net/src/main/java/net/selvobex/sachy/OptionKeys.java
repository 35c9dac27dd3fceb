package net.selvobex.sachy;

public final class OptionKeys
{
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
}
