package net.selvobex.sachy;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

final class DifficultyMenuListener implements MenuListener {
   private MainWindowBuilder owner;

   DifficultyMenuListener(MainWindowBuilder window) {
      this.owner = window;
   }

   @Override
   public final void menuSelected(MenuEvent e) {
      // Runs each time the menu opens, so the items reflect the current settings.
      owner.getQuickReactionItem().setState(owner.game.getSettings().getBoolean("immediate_reaction"));
      UiUtils.updateEnabledState(owner.getQuickReactionItem(), owner.game.getSettings(), owner.game.getRules());
      boolean commonLevel;
      // Common level shows the shared items and removes the per-side ones; otherwise the reverse
      // happens.
      if (commonLevel = owner.game.getSettings().getBoolean("common_level")) {
         MainWindowBuilder.addLevelItems(owner, owner.difficultyMenu, null);
         MainWindowBuilder.updateLevelItems(owner, null);
         owner.difficultyMenu.remove(MainWindowBuilder.getBlackLevelItem(owner));
         owner.difficultyMenu.remove(MainWindowBuilder.getWhiteLevelItem(owner));
      } else {
         for (int i = 0; i < owner.levelItems[PieceColor.SIDES].length; i++) {
            // Empty slots of the shared row are skipped.
            if (owner.levelItems[PieceColor.SIDES][i] != null) {
               owner.difficultyMenu.remove(owner.levelItems[PieceColor.SIDES][i]);
            }
         }
         owner.difficultyMenu.add(MainWindowBuilder.getBlackLevelItem(owner));
         owner.difficultyMenu.add(MainWindowBuilder.getWhiteLevelItem(owner));
      }
   }

   @Override
   public final void menuDeselected(MenuEvent e) {
      // do nothing
   }

   @Override
   public final void menuCanceled(MenuEvent e) {
      // do nothing
   }
}
