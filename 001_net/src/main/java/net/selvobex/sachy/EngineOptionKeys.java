package net.selvobex.sachy;

public final class EngineOptionKeys {
   /**
    * Keys into the engine option properties; EngineOptions holds a default for each.
    */
   public static String engineKey = "engine";
   public static String openingLibKey = "opening_lib";
   public static String autoDeepenKey = "auto_deepen";
   public static String levelKey = "level";
}
