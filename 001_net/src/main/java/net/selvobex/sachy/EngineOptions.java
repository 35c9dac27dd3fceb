package net.selvobex.sachy;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class EngineOptions implements Cloneable {
   private Properties properties;

   public EngineOptions(Properties properties) {
      this.properties = properties;
   }

   private String lookup(String key) {
      Object value;
      // A null property set or a missing key falls back to the defaults; a key with no default
      // makes toString() throw NullPointerException.
      if (this.properties == null || (value = this.properties.get(key)) == null) {
         value = defaults.get(key);
      }

      return value.toString();
   }

   public final Boolean getBoolean(String key) {
      // Any text other than "true", ignoring case, reads as false.
      return Boolean.valueOf(this.lookup(key));
   }

   public final int getInt(String key) {
      // Throws NumberFormatException when the value is not a decimal integer.
      return Integer.parseInt(this.lookup(key));
   }

   public final EngineOptions copy() {
      // The property table is cloned, so puts on the copy leave the original untouched; the values
      // themselves are shared.
      EngineOptions copy = new EngineOptions(this.properties == null ? null : (Properties)this.properties.clone());
      return copy;
   }

   @Override
   public final Object clone() {
      return this.copy();
   }

   private static Map defaults = new HashMap();

   static {
      defaults.put(EngineOptionKeys.engineKey, "tcpu");
      // Defaults are read through toString(), so true and 4 become "true" and "4".
      defaults.put(EngineOptionKeys.openingLibKey, true);
      defaults.put(EngineOptionKeys.autoDeepenKey, true);
      defaults.put(EngineOptionKeys.levelKey, 4);
   }
}
