package net.selvobex.sachy;

/**
 * Immutable menu entry: the checked state is fixed at construction, so showing a different state
 * means building a new item.
 */
public final class MenuItem implements SettingKind {
   private final Callback action;
   private final String title;
   private final String subtitle;
   private final String icon;
   private final boolean checked;

   public MenuItem(Callback action, String title, String subtitle, String icon, boolean checked) {
      this.action = action;
      this.title = title;
      this.subtitle = subtitle;
      this.icon = icon;
      this.checked = checked;
   }

   public final Callback getAction() {
      return this.action;
   }

   public final String getTitle() {
      return this.title;
   }

   public final String getSubtitle() {
      return this.subtitle;
   }

   public final String getIcon() {
      return this.icon;
   }

   public final boolean isChecked() {
      return this.checked;
   }
}
