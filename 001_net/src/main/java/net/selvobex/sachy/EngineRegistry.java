package net.selvobex.sachy;

import java.util.HashMap;
import java.util.Map;

/**
 * Returns the {@link EngineProvider} corresponding to the specified engine
 * name.
 *
 */
public abstract class EngineRegistry {
   /**
    * Chess engine to use, which is called <code>tcpu</code>.
    */
   public static String engineName = "tcpu";
   private static Map engines = new HashMap();

   static {
      // Registered under engineName's initial value; reassigning engineName later does not
      // register the factory again.
      engines.put(engineName, new EngineFactory());
   }

   /**
    * Look up the specified engine.
    *
    * @param name The name of the engine.
    * @return The factory for the specified engine.
    */
   public static EngineProvider lookup(String name) {
      // Returns null for a name that was never registered.
      return (EngineProvider) (engines.get(name));
   }
}
