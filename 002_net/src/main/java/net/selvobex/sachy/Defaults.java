package net.selvobex.sachy;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class Defaults
  extends StringTable
  implements Cloneable
{
  /**
   * Every Defaults instance hands this same map to StringTable, so it must be filled before any
   * instance is built.
   */
  private static Map   defaults = new HashMap();
  
  static
  {
    defaults.put(OptionKeys.playerDefault, GameFactory.defaultStrategyName);
    defaults.put(OptionKeys.enableSounds, Boolean.valueOf(true));
    defaults.put(OptionKeys.enableHints, Boolean.valueOf(true));
    defaults.put(OptionKeys.fullscreen, Boolean.valueOf(true));
    defaults.put(OptionKeys.timeLimit, Integer.valueOf(-10000));
    defaults.put(OptionKeys.depthLimit, Integer.valueOf(-1));
    defaults.put(OptionKeys.maxDepthLimit, Integer.valueOf(-1));
    defaults.put(OptionKeys.startScore, Integer.valueOf(0));
    defaults.put(OptionKeys.startCount, Integer.valueOf(0));
    // A key mapped to null is still present in the map, so the setting is known but has no default
    // value.
    defaults.put(OptionKeys.lastMove, null);
    defaults.put(OptionKeys.lastResult, null);
    defaults.put(OptionKeys.difficulty, Integer.valueOf(1));
    defaults.put(OptionKeys.skillLevel, Integer.valueOf(2));
    defaults.put(OptionKeys.showCoordinates, Boolean.valueOf(false));
    defaults.put(OptionKeys.retryCount, Integer.valueOf(0));
  }
  
  /**
   * Callers get a read-only view, but the map behind it is the shared static one.
   */
  public static Map getDefaults() {
    return Collections.unmodifiableMap(defaults);
  }
  
  public Defaults(Properties initialValues) {
    super(defaults, initialValues);
  }
}
