package net.selvobex.sachy;

public final class ChangeableSetting implements SettingKind {
   private final String key;
   private String value;
   private Runnable listener;

   public ChangeableSetting(String key) {
      this.key = key;
   }

   public final void setListener(Runnable observer) {
      this.listener = observer;
   }

   public final String getKey() {
      return this.key;
   }

   /**
    * Runs the listener on every call, even when the value is unchanged. With no listener set, the
    * value is only stored.
    */
   public final void setValue(String newValue) {
      this.value = newValue;
      if (this.listener != null) {
         this.listener.run();
      }

   }

   public final String getValue() {
      return this.value;
   }
}
